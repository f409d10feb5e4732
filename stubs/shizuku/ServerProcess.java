// Stand-in (Shizuku): a process started with the server's uid, run through the same launcher as
// the app (Robolectric's Android, as console.Console does); it calls the named class's main.
package shizuku;

import android.app.Application;
import java.nio.file.Paths;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;

public final class ServerProcess {
    private ServerProcess() {}

    public static void main(String[] args) {
        for (Failure failure : JUnitCore.runClasses(Session.class).getFailures()) System.err.println(failure.getTrace());
        System.exit(1);
    }

    @RunWith(RobolectricTestRunner.class)
    @Config(sdk = 35, application = Application.class)
    public static class Session {
        @Test
        public void run() throws Exception {
            ShadowProcess.setUid(Integer.getInteger("shizuku.uid"));
            ShadowEnvironment.setExternalStorageDirectory(Paths.get(System.getProperty("shizuku.storage")));
            Class.forName(System.getProperty("shizuku.main")).getMethod("main", String[].class).invoke(null, (Object) new String[0]);
        }
    }
}
