// Stand-in (androidx.activity): FullyDrawnReporter; reportWhenDone reports once no reporter is left.
package androidx.activity;

import java.util.ArrayList;
import java.util.List;

public final class FullyDrawnReporter {
    public int reporterCount;
    public boolean reported;
    public final List<Runnable> onReportCallbacks = new ArrayList<>();

    public static void reportWhenDone(FullyDrawnReporter reporter) {
        // Callbacks run at once here, whereas the real reporter posts its report to an executor.
        if (reporter.reporterCount == 0 && !reporter.reported) {
            reporter.reported = true;
            reporter.onReportCallbacks.forEach(Runnable::run);
            reporter.onReportCallbacks.clear();
        }
    }
}
