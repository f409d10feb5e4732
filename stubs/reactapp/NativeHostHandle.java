// Stand-in (React Native): the bridge host as the activity's React delegate sees it.
package reactapp;

public interface NativeHostHandle {
    boolean hasInstance();

    InstanceManager getInstanceManager();
}
