// Stand-in (React Native): feature flag defaults of a release level; variant 0 is canary, any
// other stable. Only canary recycles views; no release level turns on the bridgeless host.
package featureflags;

public class FlagDefaults implements FeatureFlagsAccessor {
    public final int variant;

    public FlagDefaults(int variant) {
        this.variant = variant;
    }

    @Override
    public boolean enableBridgelessArchitecture() {
        return false;
    }

    @Override
    public boolean enableViewRecycling() {
        return variant == 0;
    }

    @Override
    public boolean useNestedScrollViewAndroid() {
        return false;
    }

    @Override
    public boolean usePreparedLayoutText() {
        return false;
    }
}
