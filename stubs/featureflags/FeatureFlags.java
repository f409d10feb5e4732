// Stand-in (React Native): the same feature flags as FlagState, under the accessor name.
package featureflags;

public final class FeatureFlags {
    public static Object accessor = FlagState.provider;

    private FeatureFlags() {}

    public static boolean usePreparedLayoutText() {
        return ((FeatureFlagsAccessor) accessor).usePreparedLayoutText();
    }
}
