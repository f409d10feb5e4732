// Stand-in (React Native host): console commands for the RunnableTask examples. Each plays
// the posting library's part, posts the RunnableTask kind on the main looper and prints the result.
package console;

import android.content.ComponentName;
import android.content.ContextWrapper;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.SystemClock;
import android.view.Choreographer;
import android.view.View;
import animation.DynamicSpring;
import animation.SpringModel;
import app.runnables.RunnableTask;
import choreography.FrameChoreographer;
import collections.IntObjectHashMap;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.modules.core.JavaTimerManager;
import headless.HeadlessTaskContexts;
import holders.ValueHolder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import mounting.SurfaceMounter;
import mounting.ViewState;
import services.ServiceBinder;
import services.ServiceBinding;
import timers.TimerManagerSet;

final class RunnableExamples {
    private RunnableExamples() {}

    static void register(Map<String, Command> commands) {
        // spring [target stiffness dampingRatio]: a spring from 0 stepped on each 16 ms frame (kind 12).
        commands.put("spring", (host, args) -> {
            String[] a = args.isBlank() ? new String[]{"100", "200", "0.5"} : args.trim().split("\\s+");
            ValueHolder property = new ValueHolder(0f);
            DynamicSpring spring = new DynamicSpring(property, new SpringModel(Double.parseDouble(a[0]), Double.parseDouble(a[1]), Double.parseDouble(a[2])));
            spring.start(0);
            List<Float> values = new ArrayList<>();
            Choreographer.getInstance().postFrameCallback(new Choreographer.FrameCallback() {
                @Override
                public void doFrame(long frameTimeNanos) {
                    values.add((Float) property.value);
                    if (spring.running) Choreographer.getInstance().postFrameCallback(this);
                }
            });
            long start = SystemClock.uptimeMillis();
            host.idle();
            StringBuilder every5th = new StringBuilder();
            for (int i = 0; i < values.size(); i += 5) every5th.append(String.format(" %.1f", values.get(i)));
            host.out("spring every 5th frame:" + every5th);
            host.out("spring settled at " + property.value + " after " + values.size() + " frames, " + (SystemClock.uptimeMillis() - start) + " ms");
        });
        // surface-stop [views]: a surface with view states stopped from a background thread (kind 16).
        commands.put("surface-stop", (host, args) -> {
            int count = args.isBlank() ? 3 : Integer.parseInt(args.trim());
            SurfaceMounter surface = new SurfaceMounter(11);
            surface.tagToViewState = new IntObjectHashMap<>();
            surface.rootView = new View(host.app());
            List<ViewState> states = new ArrayList<>();
            for (int i = 1; i <= count; i++) {
                ViewState state = new ViewState(i * 2, new View(host.app()));
                states.add(state);
                surface.tagToViewState.put(state.tag, state);
            }
            host.out("surface 11: " + surface.tagToViewState.size + " view states, capacity " + surface.tagToViewState.capacity + ", growth limit " + surface.tagToViewState.growthLimit);
            Thread mountThread = new Thread(() -> UiThreadUtil.runOnUiThread(new RunnableTask(16, surface)));
            mountThread.start();
            mountThread.join();
            host.idle();
            StringBuilder deleted = new StringBuilder();
            for (ViewState state : states) deleted.append(' ').append(state.tag).append(state.deleted ? ":deleted" : ":kept");
            host.out("stopped: view states" + deleted + "; erased tags " + surface.erasedTags.size + "; map size " + surface.tagToViewState.size
                    + ", growth limit " + surface.tagToViewState.growthLimit + "; root view " + (surface.rootView == null ? "dropped" : "kept"));
        });
        // service-disconnect [connections]: a shared service binding whose service went away (kind 17).
        commands.put("service-disconnect", (host, args) -> {
            int count = args.isBlank() ? 2 : Integer.parseInt(args.trim());
            ComponentName name = new ComponentName(host.app(), "com.dalrilix.planner.ExampleService");
            ServiceBinding binding = null;
            for (int i = 1; i <= count; i++) {
                int id = i;
                binding = ServiceBinder.bind(name, new ServiceConnection() {
                    @Override
                    public void onServiceConnected(ComponentName component, IBinder service) {}

                    @Override
                    public void onServiceDisconnected(ComponentName component) {
                        host.out("connection " + id + ": disconnected from " + component.getShortClassName());
                    }
                });
            }
            UiThreadUtil.runOnUiThread(new RunnableTask(17, binding));
            host.idle();
            host.out("connections left " + binding.connections.size() + ", binding released: " + !ServiceBinder.bindings.containsKey(name));
        });
        // timers-reset: a headless task finished; the paused timer managers without active tasks reset (default kind).
        commands.put("timers-reset", (host, args) -> {
            FrameChoreographer.initialize();
            TimerManagerSet set = new TimerManagerSet();
            JavaTimerManager[] managers = {new JavaTimerManager(host.app()), new JavaTimerManager(new ContextWrapper(host.app()))};
            for (JavaTimerManager manager : managers) {
                manager.paused.set(true);
                manager.isRunningTasks.set(true);
                manager.frameCallbackPosted = manager.idleCallbackPosted = true;
                set.timerManagers.add(manager);
            }
            HeadlessTaskContexts.getInstance(managers[1].reactApplicationContext).activeTasks.add(7);
            UiThreadUtil.runOnUiThread(new RunnableTask(set, 0));
            host.idle();
            for (int i = 0; i < managers.length; i++) {
                JavaTimerManager m = managers[i];
                host.out("manager " + (i + 1) + ": active headless tasks " + HeadlessTaskContexts.getInstance(m.reactApplicationContext).activeTasks
                        + ", running tasks " + m.isRunningTasks.get() + ", frame callback " + (m.frameCallbackPosted ? "posted" : "removed")
                        + ", idle callback " + (m.idleCallbackPosted ? "posted" : "removed"));
            }
            HeadlessTaskContexts.getInstance(managers[1].reactApplicationContext).activeTasks.clear();
        });
    }
}
