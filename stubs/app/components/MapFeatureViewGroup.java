// Stand-in (MapLibre React Native): a view group for a map feature, attached to and detached from a map.
package app.components;

import android.content.Context;
import android.view.ViewGroup;
import app.dispatch.MapViewWrapper;

public abstract class MapFeatureViewGroup extends ViewGroup {
    public MapFeatureViewGroup(Context context) {
        super(context);
    }

    public abstract void attachToMap(MapViewWrapper mapView);

    public abstract void detachFromMap(MapViewWrapper mapView);

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }
}
