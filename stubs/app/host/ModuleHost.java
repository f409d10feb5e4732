// Stand-in (Expo modules core): the host a suspended task loads a module into or passes a configuration change to.
package app.host;

import android.content.ComponentCallbacks;

public class ModuleHost {
    public final Readiness readiness = new Readiness();
    public ComponentCallbacks configurationListener;

    public static void load(ModuleHost host, String name, boolean eager) {}

    public static final class Readiness {
        public void await() {}
    }
}
