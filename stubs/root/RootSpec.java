// Stand-in (React Native): the settings a root view's host applies.
package root;

public interface RootSpec {
}
