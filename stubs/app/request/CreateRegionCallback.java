// Stand-in (MapLibre): the callback of an offline region creation.
package app.request;

import org.maplibre.android.offline.OfflineRegion;

public interface CreateRegionCallback {
    void onCreate(OfflineRegion offlineRegion);

    void onError(String error);
}
