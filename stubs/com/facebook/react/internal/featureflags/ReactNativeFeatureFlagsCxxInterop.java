// Stand-in (React Native): replaces the feature flag defaults with the given provider.
package com.facebook.react.internal.featureflags;

import featureflags.FeatureFlags;
import featureflags.FeatureFlagsAccessor;
import featureflags.FlagState;

public final class ReactNativeFeatureFlagsCxxInterop {
    private ReactNativeFeatureFlagsCxxInterop() {}

    public static void override(FeatureFlagsAccessor provider) {
        FlagState.provider = provider;
        FeatureFlags.accessor = provider;
    }
}
