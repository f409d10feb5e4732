// Stand-in (React Native host): the console session, run inside Robolectric's Android (bitmaps
// decode with real pixels).
package console;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, shadows = {controller.ShadowMtpDevice.class, controller.ShadowMtpDevice.Usb.class,
        installer.ShadowArchivePackageManager.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConsoleSession {
    @Test
    public void run() throws Exception {
        Host host = new Host(System.out);
        host.start();
        host.run(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
    }
}
