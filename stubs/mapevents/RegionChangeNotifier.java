// Stand-in (MapLibre React Native): the map view's camera-idle handler that reports the region change.
package mapevents;

import app.dispatch.MapViewWrapper;

public final class RegionChangeNotifier {
    public final MapViewWrapper mapView;

    public RegionChangeNotifier(MapViewWrapper mapView) {
        this.mapView = mapView;
    }
}
