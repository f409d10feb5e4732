// Stand-in (React Native UIManagerHelper): the surface a context renders in.
package app.uimanager;

import com.facebook.react.bridge.ReactContext;

public final class SurfaceIdHelper {
    private SurfaceIdHelper() {}

    /** The stand-in host renders no Fabric surfaces, so every view reports -1 (no surface). */
    public static int getSurfaceId(ReactContext context) {
        return -1;
    }
}
