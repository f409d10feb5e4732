// Stand-in (React Native): turns on the wide colour gamut of a window.
package display;

import android.content.pm.ActivityInfo;
import android.view.Window;

public final class ColorModeHelper {
    private ColorModeHelper() {}

    public static void enableWideColorGamut(Window window) {
        window.setColorMode(ActivityInfo.COLOR_MODE_WIDE_COLOR_GAMUT);
    }
}
