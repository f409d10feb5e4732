// Stand-in (React Native): a view manager registered by a package under a name.
package com.facebook.react.uimanager;

public abstract class ViewManager {
    public abstract String getName();
}
