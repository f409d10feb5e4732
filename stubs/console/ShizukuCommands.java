// Stand-in (React Native host): console commands for the Shizuku stand-in and DJI Fly's waypoint
// folder.
package console;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Environment;
import android.util.Base64;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.robolectric.shadows.ShadowBuild;
import shizuku.ShizukuClient;

final class ShizukuCommands {
    private ShizukuCommands() {}

    static void register(Map<String, Command> commands) {
        commands.put("shizuku", (host, args) -> {
            String[] words = args.trim().split("\\s+");
            switch (words[0]) {
                case "install":
                    PackageInfo info = new PackageInfo();
                    info.packageName = "moe.shizuku.privileged.api";
                    shadowOf(host.app().getPackageManager()).installPackage(info);
                    break;
                case "start": ShizukuClient.running = true; break;
                case "stop": ShizukuClient.running = false; ShizukuClient.server.stop(); break;
                case "grant": ShizukuClient.answer(true); break;
                case "deny": ShizukuClient.answer(false); break;
                case "uid": ShizukuClient.serverUid = Integer.parseInt(words[1]); break;
                case "userservice": ShizukuClient.startsUserServices = words[1].equals("on"); break;
                case "soc": ShadowBuild.setSystemOnChipManufacturer(words[1]); break;
                case "": break;
                default: host.out("usage: shizuku [install|start|stop|grant|deny|uid N|userservice on|off|soc NAME]"); return;
            }
            host.idle();
            host.out("shizuku: running=" + ShizukuClient.running + " granted=" + ShizukuClient.granted + " uid=" + ShizukuClient.serverUid
                    + " userservice=" + (ShizukuClient.startsUserServices ? "on" : "off") + " soc=" + android.os.Build.SOC_MANUFACTURER);
        });
        commands.put("missions", (host, args) -> {
            File waypoint = new File(Environment.getExternalStorageDirectory(), "Android/data/dji.go.v5/files/waypoint");
            String[] words = args.trim().split("\\s+");
            if (words[0].equals("place")) {
                for (int i = 0; i < Integer.parseInt(words[1]); i++) {
                    String id = UUID.randomUUID().toString().toUpperCase();
                    File kmz = new File(waypoint, id + "/" + id + ".kmz");
                    kmz.getParentFile().mkdirs();
                    Files.write(kmz.toPath(), sampleKmz("placed " + i));
                }
            } else if (words[0].equals("kmz")) {
                host.out(Base64.encodeToString(sampleKmz(words.length > 1 ? words[1] : "sample"), Base64.NO_WRAP));
                return;
            }
            host.out("waypoint folder " + waypoint);
            File[] folders = waypoint.listFiles();
            for (int i = 0; folders != null && i < folders.length; i++) {
                for (File file : folders[i].listFiles()) host.out("  " + folders[i].getName() + "/" + file.getName() + " (" + file.length() + " bytes)");
            }
        });
    }

    /** A small KMZ (a ZIP) whose template names the mission. */
    static byte[] sampleKmz(String name) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("wpmz/template.kml"));
            zip.write(("<kml><Document><name>" + name + "</name></Document></kml>").getBytes("UTF-8"));
        }
        return bytes.toByteArray();
    }
}
