// Stand-in (androidx.dynamicanimation): AnimationHandler's Choreographer frame callback (kind 0: run the frame task).
package animation;

import android.view.Choreographer;
import app.runnables.RunnableTask;

public final class FrameCallbackDispatcher implements Choreographer.FrameCallback {
    private final RunnableTask task;

    public FrameCallbackDispatcher(int kind, RunnableTask task) {
        this.task = task;
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        task.run();
    }
}
