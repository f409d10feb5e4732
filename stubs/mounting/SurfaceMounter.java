// Stand-in (React Native): SurfaceMountingManager, the view states of one Fabric surface.
package mounting;

import collections.IndexedList;
import collections.IntObjectHashMap;
import com.facebook.react.uimanager.ViewManagerRegistry;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class SurfaceMounter {
    public final int surfaceId;
    public final ReentrantReadWriteLock viewStateLock = new ReentrantReadWriteLock();
    public IntObjectHashMap<ViewState> tagToViewState;
    public ConcurrentHashMap<Integer, ViewState> legacyTagToViewState;
    public ViewManagerRegistry viewManagerRegistry;
    public IndexedList erasedTags;
    public final IndexedList tagsToDrop = new IndexedList(0);
    public final ArrayList<Integer> pendingDeletions = new ArrayList<>();
    public Object rootView;
    public Object themedContext;
    public Object responderHandler;
    public Object mountingManager;

    public SurfaceMounter(int surfaceId) {
        this.surfaceId = surfaceId;
    }

    /** Drops the deleted state's view. */
    public static void onViewStateDeleted(ViewState viewState) {
        // This stub only sets these two fields; React Native's version also destroys the view
        // state's wrappers and calls onDropViewInstance.
        viewState.deleted = true;
        viewState.view = null;
    }
}
