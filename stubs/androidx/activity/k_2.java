// Stand-in (androidx.activity): FullyDrawnReporter; b reports once no reporter is left.
package androidx.activity;

import java.util.ArrayList;
import java.util.List;

public final class k_2 {
    public int reporterCount;
    public boolean reported;
    public final List<Runnable> onReportCallbacks = new ArrayList<>();

    public static void b(k_2 reporter) {
        if (reporter.reporterCount == 0 && !reporter.reported) {
            reporter.reported = true;
            reporter.onReportCallbacks.forEach(Runnable::run);
            reporter.onReportCallbacks.clear();
        }
    }
}
