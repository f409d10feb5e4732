// Stand-in (MapLibre marker view): a marker, its view and coordinate.
package app.pointannotation;

import android.view.View;
import org.maplibre.android.geometry.LatLng;

public final class PointAnnotation {
    public final View view;
    public LatLng latLng;

    public PointAnnotation(View view, LatLng latLng) {
        this.view = view;
        this.latLng = latLng;
    }
}
