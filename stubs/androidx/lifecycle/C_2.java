// Stand-in (androidx.lifecycle): ProcessLifecycleOwner's counters (j started, k resumed) and sent flags (l pause, m stop).
package androidx.lifecycle;

public final class C_2 {
    public final u_2 o = new u_2();
    public int j;
    public int k;
    public boolean l = true;
    public boolean m = true;
}
