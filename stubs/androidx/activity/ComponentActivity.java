// Stand-in (androidx.activity): ComponentActivity, only its report-fully-drawn executor holding its pending runnable.
package androidx.activity;

public final class ComponentActivity {
    private ComponentActivity() {}

    public static final class ReportFullyDrawnExecutorImpl {
        public Runnable currentRunnable;
    }
}
