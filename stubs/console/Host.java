// Stand-in (React Native host): the console's host part. It starts the app as Android does
// (Application, launcher Activity, React Native's host creating the packages' modules), calls the
// modules' @ReactMethods from typed lines (`Module.method [json args]`), prints what each promise
// settles with, and lets a person do what a phone's user does between calls.
package console;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;
import com.dalrilix.planner.MainActivity;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ViewManager;
import java.io.BufferedReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.json.JSONArray;
import org.json.JSONObject;
import org.maplibre.reactnative.MLRNPackage;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public final class Host {
    private static final Pattern CALL = Pattern.compile("([A-Z]\\w*)\\.(\\w+)\\s*(.*)");
    final PrintStream out;
    final Map<String, Command> commands = new TreeMap<>();
    final List<PromiseImpl> pending = new ArrayList<>();
    Application app;
    MainActivity activity;
    ActivityController<MainActivity> controller;
    long waitMillis = 15000;

    Host(PrintStream out) {
        this.out = out;
        commands.put("help", (host, args) -> out("commands: " + commands.keySet() + "; calls: Module.method [json args]"));
        commands.put("modules", (host, args) -> listPackages());
        commands.put("wait", (host, args) -> settle(Long.parseLong(args.trim()) * 1000));
        commands.put("time", (host, args) -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.parseLong(args.trim())));
            out("clock advanced " + args.trim() + " s");
        });
        commands.put("dialog", (host, args) -> printDialog());
        commands.put("choose", (host, args) -> {
            shadowOf(dialog()).clickOnItem(Integer.parseInt(args.trim()));
            idle();
        });
        commands.put("button", (host, args) -> {
            int which = args.trim().equals("positive") ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE;
            dialog().getButton(which).performClick();
            idle();
        });
        commands.put("cancel-dialog", (host, args) -> {
            dialog().cancel();
            idle();
        });
        commands.put("back", (host, args) -> {
            activity.onBackPressed();
            idle();
            out("activity finishing: " + activity.isFinishing());
        });
        RecordExamples.register(commands);
        MapExamples.register(commands);
        RunnableExamples.register(commands);
        ModuleTaskExamples.register(commands);
        ExportCommands.register(commands);
        ShizukuCommands.register(commands);
        UsbCommands.register(commands);
    }

    /** Prints one line of output. */
    public synchronized void out(String line) {
        out.println(line);
        out.flush();
    }

    public Application app() {
        return app;
    }

    public MainActivity activity() {
        return activity;
    }

    public ReactApplicationContext reactContext() {
        return instanceManager().getCurrentReactContext();
    }

    public NativeModule module(String name) {
        for (NativeModule module : reactContext().getNativeModules()) {
            if (module.getName().equals(name)) return module;
        }
        throw new IllegalArgumentException("No native module named " + name);
    }

    /** Runs the main looper until it has nothing due. */
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    ReactInstanceManager instanceManager() {
        return ((ReactApplication) app).getReactNativeHost().getReactInstanceManager();
    }

    void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        installer.ShadowArchivePackageManager.installedSigner(app, leaseserver.LeaseServer.certificate());
        out("started " + app.getClass().getName());
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        out("resumed " + activity.getClass().getName() + ", component \"" + ((ReactRootView) content.getChildAt(0)).appKey + "\"");
        listPackages();
    }

    void listPackages() {
        ReactInstanceManager manager = instanceManager();
        for (ReactPackage reactPackage : manager.getPackages()) {
            String infos = reactPackage instanceof MLRNPackage
                    ? ", module infos " + new java.util.TreeSet<>(((MLRNPackage) reactPackage).getReactModuleInfoProvider().getModuleInfos().keySet()) : "";
            out("package " + reactPackage.getClass().getName() + infos);
        }
        StringBuilder modules = new StringBuilder("modules:");
        for (NativeModule module : reactContext().getNativeModules()) modules.append(' ').append(module.getName());
        out(modules.toString());
        StringBuilder managers = new StringBuilder("view managers:");
        for (ViewManager viewManager : manager.getViewManagers()) managers.append(' ').append(viewManager.getName());
        out(managers.toString());
    }

    void run(BufferedReader reader) throws Exception {
        out("ready; type help");
        for (String line; (line = reader.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            if (line.equals("quit")) break;
            out("> " + line);
            try {
                Matcher call = CALL.matcher(line);
                if (call.matches()) {
                    call(call.group(1), call.group(2), call.group(3));
                } else {
                    String[] parts = line.split("\\s+", 2);
                    Command command = commands.get(parts[0]);
                    if (command == null) out("unknown command " + parts[0] + "; type help");
                    else command.run(this, parts.length > 1 ? parts[1] : "");
                }
            } catch (Throwable error) {
                Throwable cause = error instanceof InvocationTargetException ? error.getCause() : error;
                out("error: " + cause);
            }
            settle(waitMillis);
        }
    }

    void call(String moduleName, String methodName, String json) throws Exception {
        NativeModule module = module(moduleName);
        Method method = null;
        for (Method candidate : module.getClass().getMethods()) {
            // When several @ReactMethods share this name, the last one found is used; React Native
            // refuses to register a module with two methods of one name.
            if (candidate.getName().equals(methodName) && candidate.isAnnotationPresent(ReactMethod.class)) method = candidate;
        }
        if (method == null) throw new IllegalArgumentException(moduleName + " has no method " + methodName);
        JSONArray values = json.isEmpty() ? new JSONArray() : new JSONArray(json);
        Class<?>[] types = method.getParameterTypes();
        Object[] args = new Object[types.length];
        String label = moduleName + "." + methodName;
        int next = 0;
        for (int i = 0; i < types.length; i++) {
            // A Promise may stand at any parameter position here, whereas React Native accepts a
            // promise only as the last parameter.
            if (types[i] == Promise.class) {
                PromiseImpl promise = new PromiseImpl(
                        v -> {
                            out(label + " resolved: " + toJson(v[0]));
                            if ("installer".equals(v[0])) printInstaller();
                        },
                        v -> out(label + " rejected " + v[0] + ": " + v[1]));
                pending.add(promise);
                args[i] = promise;
            } else {
                // Missing arguments become null and extra ones are ignored; React Native's bridge
                // throws when the argument count differs from the method's.
                args[i] = fromJson(values.opt(next++), types[i]);
            }
        }
        method.invoke(module, args);
    }

    /** Waits until every promise has settled, a person has to act, or the time is up. */
    void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            idle();
            pending.removeIf(PromiseImpl::isSettled);
            if (pending.isEmpty() || waitingForPerson()) break;
            Thread.sleep(10);
        }
        idle();
        pending.removeIf(PromiseImpl::isSettled);
        if (!pending.isEmpty()) out("(" + pending.size() + " pending" + (waitingForPerson() ? ", waiting for you" : "") + ")");
    }

    /** Takes the installer screen the app opened off the started screens and shows its intent. */
    synchronized void printInstaller() {
        android.content.Intent intent = ExportCommands.leave(this, android.content.Intent.ACTION_VIEW).intent;
        out("installer intent: action " + intent.getAction() + ", data " + intent.getData() + ", type " + intent.getType());
    }

    synchronized boolean waitingForPerson() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return (dialog != null && dialog.isShowing()) || shadowOf(activity).peekNextStartedActivityForResult() != null
                || !shizuku.ShizukuClient.permissionListeners.isEmpty();
    }

    AlertDialog dialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog == null || !dialog.isShowing()) throw new IllegalStateException("No dialog is showing.");
        return dialog;
    }

    void printDialog() {
        AlertDialog dialog = dialog();
        out("dialog: " + shadowOf(dialog).getTitle() + (shadowOf(dialog).getMessage() == null ? "" : " / " + shadowOf(dialog).getMessage()));
        CharSequence[] items = dialog.getListView() == null ? null : shadowOf(dialog).getItems();
        for (int i = 0; items != null && i < items.length; i++) out("  " + i + ": " + items[i]);
        for (int which : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            if (dialog.getButton(which) != null && dialog.getButton(which).getVisibility() == android.view.View.VISIBLE) {
                out("  [" + (which == DialogInterface.BUTTON_POSITIVE ? "positive" : "negative") + "] " + dialog.getButton(which).getText());
            }
        }
    }

    static Object fromJson(Object value, Class<?> type) throws Exception {
        if (value == null || value == JSONObject.NULL) return null;
        if (type == double.class || type == Double.class) return ((Number) value).doubleValue();
        if (type == int.class || type == Integer.class) return ((Number) value).intValue();
        if (type == ReadableMap.class || type == ReadableArray.class) return toBridge(value);
        return value;
    }

    /** JSON as the bridge holds it: objects and arrays become bridge maps and arrays, numbers doubles. */
    static Object toBridge(Object value) throws Exception {
        if (value instanceof JSONObject) {
            JavaOnlyMap map = new JavaOnlyMap();
            for (Iterator<String> keys = ((JSONObject) value).keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.backing.put(key, toBridge(((JSONObject) value).get(key)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            JavaOnlyArray array = new JavaOnlyArray();
            for (int i = 0; i < ((JSONArray) value).length(); i++) array.backing.add(toBridge(((JSONArray) value).get(i)));
            return array;
        }
        if (value instanceof Number) return ((Number) value).doubleValue();
        return value == JSONObject.NULL ? null : value;
    }

    static String toJson(Object value) {
        Object json = JSONObject.wrap(com.facebook.react.bridge.Arguments.toJava(value));
        return json instanceof String ? JSONObject.quote((String) json) : String.valueOf(json);
    }
}
