// Stand-in (React Native): experimental feature flag defaults: canary's, plus the new scroll view
// and text layout.
package featureflags;

public final class ExperimentalFlagDefaults extends FlagDefaults {
    public ExperimentalFlagDefaults(int variant) {
        super(variant);
    }

    @Override
    public boolean useNestedScrollViewAndroid() {
        return true;
    }

    @Override
    public boolean usePreparedLayoutText() {
        return true;
    }
}
