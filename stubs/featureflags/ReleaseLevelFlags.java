// Stand-in (React Native): finishes loading the release level's feature flags.
package featureflags;

import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint;

public final class ReleaseLevelFlags {
    private ReleaseLevelFlags() {}

    public static void finishLoading() {
        if (DefaultNewArchitectureEntryPoint.releaseLevel == null || !DefaultNewArchitectureEntryPoint.loaded) throw new IllegalStateException("The release level must be set before the feature flags load.");
    }
}
