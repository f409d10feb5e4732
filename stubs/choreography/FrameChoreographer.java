// Stand-in (React Native): ReactChoreographer over the main thread's Choreographer.
package choreography;

import android.view.Choreographer;

public final class FrameChoreographer {
    public static FrameChoreographer instance;

    public static void initialize() {
        if (instance == null) {
            instance = new FrameChoreographer();
        }
    }

    /**
     * Ignores type; ReactChoreographer runs its per-type queues in order.
     */
    public void postFrameCallback(CallbackType type, Choreographer.FrameCallback callback) {
        Choreographer.getInstance().postFrameCallback(callback);
    }

    public void removeFrameCallback(CallbackType type, Choreographer.FrameCallback callback) {
        Choreographer.getInstance().removeFrameCallback(callback);
    }
}
