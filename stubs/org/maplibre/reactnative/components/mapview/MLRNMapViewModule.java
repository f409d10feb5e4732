// Stand-in (MapLibre React Native): the map view module; its posted block lays the map view out again.
package org.maplibre.reactnative.components.mapview;

import android.view.View;

public class MLRNMapViewModule {
    public View mapView;

    public static void layoutMapView(MLRNMapViewModule module) {
        module.mapView.requestLayout();
    }
}
