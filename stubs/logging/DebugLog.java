// Stand-in (React Native): FLog.
package logging;

import android.util.Log;

public final class DebugLog {
    private DebugLog() {}

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }
}
