// Stand-in (kotlin-stdlib): last element of a progression, through kotlin-stdlib.
package ranges;

import kotlin.internal.ProgressionUtilKt;

public final class ProgressionUtil {
    private ProgressionUtil() {}

    public static int lastElement(int start, int end, int step) {
        return ProgressionUtilKt.getProgressionLastElement(start, end, step);
    }
}
