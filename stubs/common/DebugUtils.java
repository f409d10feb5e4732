// Stand-in (React Native): Systrace and Assertions helpers.
package common;

import android.os.Trace;

public final class DebugUtils {
    private DebugUtils() {}

    public static void beginTraceSection(String name) {
        Trace.beginSection(name);
    }

    public static void assertCondition(boolean condition, String message) {
        if (!condition) {
            throw new AssertionError(message);
        }
    }
}
