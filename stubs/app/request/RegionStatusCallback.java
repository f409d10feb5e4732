// Stand-in (MapLibre): the callback of an offline region status request.
package app.request;

import org.maplibre.android.offline.OfflineRegionStatus;

public interface RegionStatusCallback {
    void onStatus(OfflineRegionStatus status);

    void onError(String error);
}
