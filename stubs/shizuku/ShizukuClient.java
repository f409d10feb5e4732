// Stand-in (Shizuku): the client API. The console sets running, granted and the server's uid.
package shizuku;

import aidl.ShizukuService;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ShizukuClient {
    public static volatile boolean running, granted;
    /** False when the server never starts user services (their bind then times out). */
    public static volatile boolean startsUserServices = true;
    public static volatile int serverUid = 2000;
    public static final Object permissionLock = new Object();
    public static final List<PermissionListenerWrapper> permissionListeners = new ArrayList<>();
    public static final ShizukuService server = new ShizukuService();

    private ShizukuClient() {}

    public interface OnPermissionResultListener {
        void onRequestPermissionResult(int requestCode, int grantResult);
    }

    public static boolean isRunning() {
        return running;
    }

    public static int checkPermission() {
        return granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
    }

    public static int uid() {
        return serverUid;
    }

    public static IBinder binder() {
        return running ? server : null;
    }

    /** The user's answer in Shizuku's permission dialog: every registered listener hears it. */
    public static void answer(boolean grant) {
        granted = grant;
        List<PermissionListenerWrapper> listeners;
        synchronized (permissionLock) { listeners = new ArrayList<>(permissionListeners); }
        for (PermissionListenerWrapper wrapper : listeners) {
            new Handler(Looper.getMainLooper()).post(() -> wrapper.listener.onRequestPermissionResult(ShizukuService.REQUEST_CODE, checkPermission()));
        }
    }

    /**
     * Starts a process with the server's uid. An app_process command (its class is the last word)
     * runs through the same launcher as the app: a new java process entering Robolectric's Android.
     */
    public static Process newProcess(String[] cmd, String[] env, String dir) throws IOException {
        List<String> command = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path")));
        for (String name : System.getProperties().stringPropertyNames()) {
            if (name.startsWith("robolectric.")) command.add("-D" + name + "=" + System.getProperty(name));
        }
        command.add("-Dshizuku.uid=" + serverUid);
        command.add("-Dshizuku.storage=" + Environment.getExternalStorageDirectory());
        command.add("-Dshizuku.main=" + cmd[cmd.length - 1]);
        command.add(ServerProcess.class.getName());
        return new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.DISCARD).start();
    }
}
