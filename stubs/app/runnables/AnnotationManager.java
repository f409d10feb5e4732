// Stand-in (MapLibre marker view manager): keeps a map's marker views placed at their coordinates.
package app.runnables;

import android.view.View;
import app.dispatch.MapViewWrapper;
import app.pointannotation.PointAnnotation;
import java.util.ArrayList;
import java.util.List;

public final class AnnotationManager {
    public final List<PointAnnotation> markers = new ArrayList<>();
    public final MapViewWrapper mapView;

    public AnnotationManager(MapViewWrapper mapView) {
        this.mapView = mapView;
    }

    public void refreshMarkers() {
        for (PointAnnotation marker : markers) updateMarker(marker);
    }

    /** Centres the marker view on its coordinate (the map shows the whole world, plate carree). */
    public void updateMarker(PointAnnotation marker) {
        View view = marker.view;
        view.setX((float) ((marker.latLng.getLongitude() + 180) / 360 * mapView.getWidth()) - view.getWidth() / 2f);
        view.setY((float) ((90 - marker.latLng.getLatitude()) / 180 * mapView.getHeight()) - view.getHeight() / 2f);
    }
}
