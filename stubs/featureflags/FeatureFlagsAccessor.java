// Stand-in (React Native): the feature flags as the view managers read them.
package featureflags;

public interface FeatureFlagsAccessor extends FlagProvider {
    boolean useNestedScrollViewAndroid();

    boolean usePreparedLayoutText();
}
