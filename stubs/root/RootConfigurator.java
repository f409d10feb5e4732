// Stand-in (React Native): configures a root view's host with a spec.
package root;

public interface RootConfigurator {
    void configureRoot(RootHost host, RootSpec spec, boolean flag);
}
