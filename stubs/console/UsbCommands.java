// Stand-in (React Native host): console commands for the USB/MTP controller commands.
package console;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import controller.ShadowMtpDevice;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.stream.Stream;
import org.robolectric.shadow.api.Shadow;

final class UsbCommands {
    private static UsbDevice device;
    private static File storage;

    private UsbCommands() {}

    static void register(Map<String, Command> commands) {
        // usb-attach [mtp|dji] [folder]: plugs in a controller whose storage is the folder (default: a new one).
        commands.put("usb-attach", (host, args) -> {
            String[] parts = args.trim().split("\\s+", 2);
            storage = parts.length > 1 ? new File(parts[1]) : new File(host.app().getCacheDir(), "controller-" + System.currentTimeMillis());
            storage.mkdirs();
            device = ShadowMtpDevice.attach(host.app(), storage, parts[0].equals("dji"));
            host.out("attached " + device.getProductName() + " · " + device.getDeviceName() + " over " + storage);
        });
        // usb-missions [n]: DJI Fly saves n (default 2) missions on the controller.
        commands.put("usb-missions", (host, args) -> {
            for (int i = args.isBlank() ? 2 : Integer.parseInt(args.trim()); i > 0; i--) {
                host.out("saved " + storage.toPath().relativize(ShadowMtpDevice.saveMission(storage).toPath()));
            }
        });
        // usb-permission grant|deny: the person's answer in the system's USB permission dialog.
        commands.put("usb-permission", (host, args) -> {
            boolean granted = args.trim().equals("grant");
            ((ShadowMtpDevice.Usb) Shadow.extract(host.app().getSystemService(UsbManager.class))).answer(device, granted);
            host.idle();
            host.out("USB permission " + (granted ? "granted" : "denied") + " for " + device.getDeviceName());
        });
        commands.put("usb-ls", (host, args) -> {
            try (Stream<Path> paths = Files.walk(storage.toPath())) {
                paths.filter(Files::isRegularFile).sorted().forEach(path -> host.out("  " + storage.toPath().relativize(path) + " (" + path.toFile().length() + " bytes)"));
            }
        });
    }
}
