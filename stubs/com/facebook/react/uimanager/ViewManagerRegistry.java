// Stand-in (React Native): ViewManagerRegistry, its view managers by name.
package com.facebook.react.uimanager;

import java.util.HashMap;
import java.util.Map;

public final class ViewManagerRegistry {
    public final Map<String, ViewManager> viewManagers = new HashMap<>();
}
