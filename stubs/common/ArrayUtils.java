// Stand-in (androidx.collection): ScatterMap's array helpers.
package common;

import java.util.Arrays;

public final class ArrayUtils {
    private ArrayUtils() {}

    /** Marks every metadata byte empty (0x80). */
    public static void fillEmpty(long[] metadata) {
        Arrays.fill(metadata, 0x8080808080808080L);
    }

    public static void clearRange(Object[] values, int from, int to) {
        Arrays.fill(values, from, to, null);
    }
}
