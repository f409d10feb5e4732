// Stand-in (React Native): a UI manager listener tracking views, removed once it is done.
package reactui;

import com.facebook.react.fabric.FabricUIManager;
import java.util.HashMap;
import java.util.HashSet;

public final class UIManagerListenerHolder {
    public final FabricUIManager uiManager;
    public final HashSet<Integer> trackedTags = new HashSet<>();
    public final HashMap<Integer, Object> trackedViews = new HashMap<>();
    public boolean listening;

    public UIManagerListenerHolder(FabricUIManager uiManager) {
        this.uiManager = uiManager;
    }
}
