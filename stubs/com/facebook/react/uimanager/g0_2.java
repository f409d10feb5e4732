// Stand-in (React Native): ViewManagerRegistry's UI block telling each view manager its surface stopped.
package com.facebook.react.uimanager;

import java.util.List;

public final class g0_2 {
    private final List<ViewManager> viewManagers;
    private final int surfaceId;

    public g0_2(List<ViewManager> viewManagers, int surfaceId) {
        this.viewManagers = viewManagers;
        this.surfaceId = surfaceId;
    }

    public void invoke() {
        for (ViewManager viewManager : viewManagers) {
            viewManager.onSurfaceStopped(surfaceId);
        }
    }
}
