// Stand-in (React Native host): console commands for terrain tiles, the document picker and the install settings screen, and the update/licence server start.
package console;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.Settings;
import app.planner.util.TileSample;
import com.dalrilix.planner.TerrainDemModule;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import leaseserver.LeaseServer;
import org.robolectric.shadows.ShadowActivity;

final class ExportCommands {
    private ExportCommands() {}

    static void register(Map<String, Command> commands) {
        try {
            LeaseServer.start();
        } catch (Exception error) {
            throw new IllegalStateException("The update and licence server stand-in did not start", error);
        }
        commands.put("dem-tile", (host, args) -> {
            // dem-tile <latitude> <longitude> <metres>: caches the z15 Terrarium tile holding the point, all at that height.
            String[] values = args.trim().split("\\s+");
            TileSample sample = TerrainDemModule.tileSample(Double.parseDouble(values[0]), Double.parseDouble(values[1]));
            Bitmap tile = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
            // R * 65536 + G * 256 + B = (metres + 32768) * 256
            tile.eraseColor(0xFF000000 | (int) Math.round((Double.parseDouble(values[2]) + 32768) * 256));
            File file = new File(host.app().getCacheDir(), "terrain-dem/terrarium-z15/" + sample.tileX + "-" + sample.tileY + ".png");
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                tile.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            host.out("cached " + file);
        });
        commands.put("pick", (host, args) -> answerPicker(host, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(args.trim())))));
        commands.put("cancel-picker", (host, args) -> answerPicker(host, Activity.RESULT_CANCELED, null));
        commands.put("allow-installs", (host, args) -> {
            // A person on the "Install unknown apps" screen the app opened allows it and goes back.
            leave(host, Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
            shadowOf(host.app().getPackageManager()).setCanRequestPackageInstalls(true);
            host.out("allowed: this app may request package installs");
        });
    }

    /** Answers the open document picker as Android does, through the activity's result. */
    static void answerPicker(Host host, int resultCode, Intent data) {
        shadowOf(host.activity()).receiveResult(leave(host, Intent.ACTION_CREATE_DOCUMENT).intent, resultCode, data);
        host.idle();
    }

    /** Takes the screen the app opened off the host's list of started screens, as a person leaving it. */
    static ShadowActivity.IntentForResult leave(Host host, String action) {
        ShadowActivity.IntentForResult screen = shadowOf(host.activity()).getNextStartedActivityForResult();
        if (screen == null || !action.equals(screen.intent.getAction())) throw new IllegalStateException("No " + action + " screen is open.");
        shadowOf(host.app()).getNextStartedActivity();
        return screen;
    }
}
