// Stand-in (React Native): the feature flag values in force.
package featureflags;

public interface FlagProvider {
    boolean enableBridgelessArchitecture();

    boolean enableViewRecycling();
}
