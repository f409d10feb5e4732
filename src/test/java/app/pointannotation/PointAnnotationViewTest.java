/*
 * Checks how PointAnnotationView hosts one child view as a map marker inside a MapViewWrapper. The
 * child moves into the wrapper's marker container on attach, and a marker exists only once the
 * child has a non-empty layout. Detaching removes both the child and the marker. Every test gets a
 * fresh context, map, annotation and child from the instance fields, so no view state carries
 * over.
 */
package app.pointannotation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import app.dispatch.MapViewWrapper;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.events.Event;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.maplibre.android.geometry.LatLng;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PointAnnotationViewTest {
    private final ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
    private final MapViewWrapper map = new MapViewWrapper(context);
    private final ViewGroup container = map.getMarkerViewContainer();
    private final PointAnnotationView annotation = new PointAnnotationView(context);
    private final View child = new View(context);

    /** The map gets the laid-out child as a marker at its point, moves it, gets a press, loses it. */
    @Test
    public void markerAttachMovePressDetach() {
        List<Event> events = new ArrayList<>();
        // Replacing the dispatcher with a list collects the events the annotation sends, so the
        // press can be checked directly.
        map.eventDispatcher = events::add;
        annotation.setId("pin");
        annotation.setLngLat(new double[] {10, 20});
        annotation.addView(child, 0);
        // A 40 by 40 layout before attach gives the child a size, so the marker is created as soon
        // as it attaches.
        child.layout(0, 0, 40, 40);
        annotation.attachToMap(map);
        assertSame(child, container.getChildAt(0));
        assertSame(annotation.getAnnotation(), map.annotationManager.markers.get(0));
        // Changing the coordinate after attach moves the existing marker. The array is longitude
        // first, so -90 becomes the longitude.
        annotation.setLngLat(new double[] {-90, 45});
        assertEquals(-90, annotation.getAnnotation().latLng.getLongitude(), 0);
        // The press event carries the id that was set on the annotation earlier.
        annotation.dispatchPressEvent(new LatLng(45, -90), new PointF(1, 2));
        assertEquals("onPress", events.get(0).getEventName());
        assertEquals("pin", ((Map<?, ?>) events.get(0).getEventData()).get("id"));
        annotation.detachFromMap(map);
        assertEquals(0, container.getChildCount());
        assertTrue(map.annotationManager.markers.isEmpty());
    }

    /** Only index 0 is hosted; the marker waits for a non-empty layout; a resize updates the size;
     * detaching takes the child out of the container, with or without a marker; the map stays known,
     * so addView and attach place it again. */
    @Test
    public void attachDetachRules() {
        // Index 1 is refused, so the annotation stays empty and the child added at index 0 is the
        // only one hosted.
        annotation.addView(new View(context), 1);
        assertEquals(0, annotation.getChildCount());
        annotation.addView(child, 0);
        annotation.attachToMap(map);
        assertSame(container, child.getParent());
        // An all-zero layout change leaves no marker, because the child has no size yet.
        annotation.onLayoutChange(child, 0, 0, 0, 0, 0, 0, 0, 0);
        assertNull(annotation.getAnnotation());
        // Detaching still takes the child out of the container even though no marker was ever
        // made.
        annotation.detachFromMap(map);
        assertNull(child.getParent());
        // The map is still remembered after detach, so adding the child again puts it straight
        // into the container.
        annotation.addView(child, 0);
        assertSame(container, child.getParent());
        // A non-empty layout now creates the marker without another attach call.
        child.layout(0, 0, 40, 40);
        assertNotNull(annotation.getAnnotation());
        // Growing the width to 48 updates the child's layout params to match.
        child.layout(0, 0, 48, 40);
        assertEquals(48, child.getLayoutParams().width);
        annotation.detachFromMap(map);
        assertNull(annotation.getAnnotation());
        assertNull(child.getParent());
        // Re-attaching a child that is already laid out creates the marker at once.
        annotation.attachToMap(map);
        assertNotNull(annotation.getAnnotation());
        // The child's parent is the container, so removing it from the annotation also takes it
        // out of the container.
        annotation.removeViewAt(0);
        assertNull(child.getParent());
        assertEquals(0, annotation.getChildCount());
    }
}
