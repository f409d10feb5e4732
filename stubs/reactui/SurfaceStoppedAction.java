// Stand-in (React Native): ViewManagerRegistry's UI block telling the view managers that recycle views their surface stopped.
package reactui;

import com.facebook.react.uimanager.ViewManager;
import java.util.List;

public final class SurfaceStoppedAction {
    /** ViewManager.onSurfaceStopped, for the managers that keep recyclable views. */
    public interface SurfaceStopListener {
        void onSurfaceStopped(int surfaceId);
    }

    private final List<ViewManager> viewManagers;
    private final int surfaceId;

    public SurfaceStoppedAction(List<ViewManager> viewManagers, int surfaceId) {
        this.viewManagers = viewManagers;
        this.surfaceId = surfaceId;
    }

    public void invoke() {
        for (ViewManager viewManager : viewManagers) {
            if (viewManager instanceof SurfaceStopListener) {
                ((SurfaceStopListener) viewManager).onSurfaceStopped(surfaceId);
            }
        }
    }
}
