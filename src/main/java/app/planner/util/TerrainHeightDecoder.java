/*
 * Turns a color's channels into a height; red 128 alone gives 0.
 */
package app.planner.util;

import android.graphics.Color;

public final class TerrainHeightDecoder {
    public static double decodeHeight(int i) {
        return (Color.blue(i) / 256.0d) + (Color.red(i) * 256.0d) + Color.green(i) + (-32768.0d);
    }
}
