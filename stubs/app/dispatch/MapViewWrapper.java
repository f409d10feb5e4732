// Stand-in (MapLibre React Native): the map view, a FrameLayout holding the marker container (no renderer).
package app.dispatch;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import app.runnables.AnnotationManager;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.EventDispatcher;

public class MapViewWrapper extends FrameLayout {
    public final CameraChangeTracker cameraChangeTracker = new CameraChangeTracker();
    public final AnnotationManager annotationManager = new AnnotationManager(this);
    public EventDispatcher eventDispatcher;
    private final FrameLayout markerViewContainer;

    public MapViewWrapper(Context context) {
        super(context);
        markerViewContainer = new FrameLayout(context);
        addView(markerViewContainer);
    }

    public ViewGroup getMarkerViewContainer() {
        return markerViewContainer;
    }

    public EventDispatcher getEventDispatcher() {
        return eventDispatcher;
    }

    /** Runs the callback once the map is ready; this map is always ready. */
    public void runWhenMapReady(Runnable callback) {
        callback.run();
    }

    /** Marker views live in the marker container; other views are this group's own. */
    @Override
    public void removeView(View view) {
        if (view != null && view.getParent() == markerViewContainer) markerViewContainer.removeView(view);
        else super.removeView(view);
    }

    /** Sends a map event (name and payload) to JavaScript through the event dispatcher. */
    public void emitMapEvent(String name, Object payload) {
        if (eventDispatcher == null) return;
        eventDispatcher.dispatchEvent(new Event(-1, getId()) {
            @Override
            public String getEventName() {
                return name;
            }

            @Override
            public Object getEventData() {
                return payload;
            }
        });
    }
}
