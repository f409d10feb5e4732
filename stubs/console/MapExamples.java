// Stand-in (React Native host): console commands for the map examples.
package console;

import android.graphics.PointF;
import android.view.View;
import app.dispatch.MapViewWrapper;
import app.pointannotation.PointAnnotationView;
import app.request.TransformRequestInterceptor;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.util.Map;
import okhttp3.OkHttpClient;
import org.maplibre.android.geometry.LatLng;
import org.maplibre.reactnative.modules.MLRNTransformRequestModule;

final class MapExamples {
    private MapExamples() {}

    static void register(Map<String, Command> commands) {
        commands.put("map-transform", MapExamples::transform);
        commands.put("map-marker", MapExamples::marker);
    }

    /** Registers request rules as JavaScript does and sends a tile request to a server on 127.0.0.1. */
    static void transform(Host host, String args) throws Exception {
        MLRNTransformRequestModule module = new MLRNTransformRequestModule(host.reactContext());
        module.addUrlTransform("tiles", "/old/", "/old/", "/new/");
        module.addUrlTransform("broken", null, "^http", "nope");
        module.addUrlSearchParam("key", null, "key", "a b");
        module.addHeader("auth", "127\\.0\\.0\\.1", "X-Api-Key", "secret");
        module.addHeader("other", "example\\.com", "X-Other", "1");
        host.idle();
        TransformRequestInterceptor.INSTANCE.debugSink = (level, tag, message) -> host.out(level + ": " + message);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            host.out("server got " + exchange.getRequestURI() + " X-Api-Key=" + exchange.getRequestHeaders().getFirst("X-Api-Key")
                    + " X-Other=" + exchange.getRequestHeaders().getFirst("X-Other"));
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/old/3/4/5.png?key=1&x=2&key=3";
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(TransformRequestInterceptor.INSTANCE).build();
            try (okhttp3.Response response = client.newCall(new okhttp3.Request.Builder().url(url).build()).execute()) {
                host.out("status " + response.code());
            }
        } finally {
            TransformRequestInterceptor.INSTANCE.debugSink = null;
            server.stop(0);
        }
    }

    /** Plays the map's part for a point annotation: child, layout, attach, move, press, detach. */
    static void marker(Host host, String args) {
        MapViewWrapper map = new MapViewWrapper(host.reactContext());
        map.eventDispatcher = event -> host.out("map got event " + event);
        map.layout(0, 0, 360, 180);
        PointAnnotationView annotation = new PointAnnotationView(host.reactContext());
        annotation.setId("pin");
        annotation.setLngLat(new double[] {10, 20});
        View child = new View(host.reactContext());
        annotation.addView(child, 0);
        child.layout(0, 0, 40, 40);
        annotation.attachToMap(map);
        host.out("attached: container children " + map.getMarkerViewContainer().getChildCount() + ", markers "
                + map.annotationManager.markers.size() + ", marker at " + child.getX() + "," + child.getY());
        annotation.setLngLat(new double[] {-90, 45});
        host.out("moved: marker at " + child.getX() + "," + child.getY());
        annotation.dispatchPressEvent(new LatLng(45, -90), new PointF(child.getX(), child.getY()));
        annotation.detachFromMap(map);
        host.out("detached: container children " + map.getMarkerViewContainer().getChildCount() + ", markers "
                + map.annotationManager.markers.size());
    }
}
