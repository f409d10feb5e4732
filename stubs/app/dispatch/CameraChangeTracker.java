// Stand-in (MapLibre React Native): why the camera last moved (-1: no reason).
package app.dispatch;

public class CameraChangeTracker {
    public int reason = -1;
}
