// Stand-in (Expo / MapLibre React Native): small shared utility functions the files call.
package app.utils;

public final class Utils {
    private Utils() {}

    // record helpers

    /** The given items as a fixed-size list (a record property's type arguments). */
    public static <T> java.util.List<T> listOf(T[] items) {
        return java.util.Arrays.asList(items);
    }

    // map helpers
    public static org.maplibre.android.geometry.LatLng toLatLng(org.maplibre.geojson.Point point) {
        return point == null ? null : new org.maplibre.android.geometry.LatLng(point.latitude(), point.longitude());
    }
}
