// Stand-in (React Native): FabricUIManager's mount notification state and event listeners.
package com.facebook.react.fabric;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FabricUIManager {
    FabricUIManagerBinding binding;
    boolean destroyed;
    boolean mountNotificationScheduled;
    List<Integer> surfaceIdsWithPendingMountNotification = new ArrayList<>();
    public final List<Object> listeners = new CopyOnWriteArrayList<>();

    /**
     * Takes its binding at construction, unlike React Native's FabricUIManager, whose binding is
     * set through setBinding afterwards.
     */
    public FabricUIManager(FabricUIManagerBinding binding) {
        this.binding = binding;
    }

    public static FabricUIManagerBinding getBinding(FabricUIManager m) {
        return m.binding;
    }

    public static boolean isDestroyed(FabricUIManager m) {
        return m.destroyed;
    }

    public static List<Integer> getSurfaceIdsWithPendingMountNotification(FabricUIManager m) {
        return m.surfaceIdsWithPendingMountNotification;
    }

    public static void setMountNotificationScheduled(FabricUIManager m, boolean scheduled) {
        m.mountNotificationScheduled = scheduled;
    }

    public static void setSurfaceIdsWithPendingMountNotification(FabricUIManager m, List<Integer> surfaceIds) {
        m.surfaceIdsWithPendingMountNotification = surfaceIds;
    }

    public void removeUIManagerEventListener(Object listener) {
        listeners.remove(listener);
    }
}
