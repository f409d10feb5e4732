// Stand-in (MapLibre): the callback of an offline database merge.
package app.request;

import org.maplibre.android.offline.OfflineRegion;

public interface MergeRegionsCallback {
    void onMerge(OfflineRegion[] offlineRegions);

    void onError(String error);
}
