// Stand-in (Expo): ApplicationLifecycleDispatcher's cached list of application lifecycle listeners (null until built).
package expo.modules;

import java.util.List;

public final class ApplicationLifecycleDispatcher {
    public static List listeners;

    private ApplicationLifecycleDispatcher() {}
}
