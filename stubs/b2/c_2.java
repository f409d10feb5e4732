// Stand-in (React Native): feature flag defaults of a release level; variant 0 is canary, any
// other stable. Only canary recycles views; no release level turns on the bridgeless host.
package b2;

import featureflags.FeatureFlagsAccessor;

public class c_2 implements FeatureFlagsAccessor {
    public final int variant;

    public c_2(int variant) {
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
