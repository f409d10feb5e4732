// Stand-in (androidx.activity): ComponentActivity's report-fully-drawn executor holding its pending runnable.
package androidx.activity;

public final class i_2 {
    public Runnable k;
}
