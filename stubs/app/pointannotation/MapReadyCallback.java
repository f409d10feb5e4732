// Stand-in (MapLibre React Native): once the map is ready, adds the view's child as a marker at its point.
package app.pointannotation;

import app.runnables.AnnotationManager;
import app.utils.Utils;
import org.maplibre.android.geometry.LatLng;

public final class MapReadyCallback implements Runnable {
    private final PointAnnotationView view;

    public MapReadyCallback(PointAnnotationView view) {
        this.view = view;
    }

    @Override
    public void run() {
        LatLng latLng = Utils.toLatLng(view.getPoint());
        PointAnnotation annotation = new PointAnnotation(view.getChildView(), latLng == null ? new LatLng(0, 0) : latLng);
        AnnotationManager manager = view.getMapView().annotationManager;
        manager.markers.add(annotation);
        view.setAnnotation(annotation);
        view.setAnnotationManager(manager);
        manager.updateMarker(annotation);
    }
}
