// Stand-in (React Native): the host of a root view, which takes a spec.
package root;

public interface RootHost {
    void apply(RootSpec spec);
}
