// Stand-in (React Native): the feature flag provider in force, as set by
// ReactNativeFeatureFlagsCxxInterop.override (stable defaults until then).
package featureflags;

public final class FlagState {
    public static Object provider = new FlagDefaults(1);

    private FlagState() {}

    public static boolean isBridgelessEnabled() {
        return ((FlagProvider) provider).enableBridgelessArchitecture();
    }
}
