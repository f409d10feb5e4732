// Stand-in (React Native): the new-architecture entry point's state: the release level (a) and
// whether it was loaded (b).
package P1;

public final class b {
    public static L1.a_2 a;
    public static boolean b;

    private b() {}
}
