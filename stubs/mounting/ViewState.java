// Stand-in (React Native): SurfaceMountingManager.ViewState, one mounted view of a surface.
package mounting;

import android.view.View;

public final class ViewState {
    public final int tag;
    public View view;
    public boolean deleted;

    public ViewState(int tag, View view) {
        this.tag = tag;
        this.view = view;
    }
}
