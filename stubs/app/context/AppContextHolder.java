// Stand-in (Expo modules core): holds the app context whose module registry a suspended task uses.
package app.context;

import app.registry.ModuleRegistry;

public class AppContextHolder {
    public ContextRef appContext;

    public static final class ContextRef {
        public AppContext context;

        public AppContext current() {
            return context;
        }
    }

    public static final class AppContext {
        public ModuleRegistry moduleRegistry;
    }
}
