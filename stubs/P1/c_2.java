// Stand-in (React Native): finishes loading the release level's feature flags.
package P1;

public final class c_2 {
    private c_2() {}

    public static void F() {
        if (b.a == null || !b.b) throw new IllegalStateException("The release level must be set before the feature flags load.");
    }
}
