// Stand-in (androidx.lifecycle): ProcessLifecycleOwner's counters and the flags telling whether pause and stop were sent.
package androidx.lifecycle;

public final class ProcessLifecycleOwner {
    public final LifecycleRegistry registry = new LifecycleRegistry();
    public int startedCounter;
    public int resumedCounter;
    public boolean pauseSent = true;
    public boolean stopSent = true;
}
