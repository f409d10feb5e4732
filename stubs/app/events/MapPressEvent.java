// Stand-in (MapLibre React Native): a press on a map feature, with its id, coordinate and screen point.
package app.events;

import android.graphics.PointF;
import com.facebook.react.uimanager.events.Event;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import org.maplibre.android.geometry.LatLng;

public class MapPressEvent extends Event {
    private final String eventName;
    private final Map<String, Object> data = new LinkedHashMap<>();

    public MapPressEvent(int surfaceId, int viewTag, String eventName, String id, LatLng latLng, PointF screenPoint) {
        super(surfaceId, viewTag);
        this.eventName = eventName;
        data.put("id", id);
        data.put("coordinates", Arrays.asList(latLng.getLongitude(), latLng.getLatitude()));
        if (screenPoint != null) data.put("point", Arrays.asList(screenPoint.x, screenPoint.y));
    }

    @Override
    public String getEventName() {
        return eventName;
    }

    @Override
    public Object getEventData() {
        return data;
    }
}
