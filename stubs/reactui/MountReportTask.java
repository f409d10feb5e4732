// Stand-in (React Native): FabricUIManager's posted mount notification.
package reactui;

import com.facebook.react.fabric.FabricUIManager;

public final class MountReportTask {
    public final FabricUIManager fabricUIManager;

    public MountReportTask(FabricUIManager fabricUIManager) {
        this.fabricUIManager = fabricUIManager;
    }
}
