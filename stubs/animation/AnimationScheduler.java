// Stand-in (androidx.dynamicanimation): AnimationHandler, which steps its animations on each Choreographer frame.
package animation;

import android.animation.ValueAnimator;
import android.os.Build;
import android.os.SystemClock;
import android.view.Choreographer;
import app.runnables.RunnableTask;
import collections.SimpleMap;
import holders.ValueHolder;
import java.util.ArrayList;

public final class AnimationScheduler {
    public final ValueHolder owner = new ValueHolder(this);
    public final ArrayList<DynamicSpring> callbacks = new ArrayList<>();
    public final SimpleMap<DynamicSpring, Long> delayedStartTimes = new SimpleMap<>();
    public final ValueHolder scaleListenerHolder = new ValueHolder(null);
    public final ValueHolder choreographerHolder = new ValueHolder(Choreographer.getInstance());
    public final RunnableTask frameTask = new RunnableTask(12, this);
    public boolean listDirty;
    public float durationScale = ValueAnimator.getDurationScale();

    /** Adds an animation; the first one starts the frame loop. A delay holds its first step until then. */
    public void addAnimationFrameCallback(DynamicSpring animation, long delay) {
        if (callbacks.isEmpty()) {
            ((Choreographer) choreographerHolder.value).postFrameCallback(new FrameCallbackDispatcher(0, frameTask));
            if (Build.VERSION.SDK_INT >= 33) {
                DurationScaleListener listener = new DurationScaleListener(this);
                scaleListenerHolder.value = listener;
                ValueAnimator.registerDurationScaleChangeListener(listener);
            }
        }
        if (!callbacks.contains(animation)) {
            callbacks.add(animation);
        }
        if (delay > 0) {
            delayedStartTimes.put(animation, SystemClock.uptimeMillis() + delay);
        }
    }
}
