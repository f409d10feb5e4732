// Stand-in (androidx.dynamicanimation): SpringAnimation of a float held in a ValueHolder.
package animation;

import holders.ValueHolder;
import java.util.ArrayList;
import transitions.AnimationEndListener;

public final class DynamicSpring {
    private static final ThreadLocal<AnimationScheduler> SCHEDULER = ThreadLocal.withInitial(AnimationScheduler::new);
    public final ValueHolder target;
    public final SpringModel spring;
    public final ArrayList<AnimationEndListener> endListeners = new ArrayList<>();
    public float value;
    public float velocity;
    public float minValue = -Float.MAX_VALUE;
    public float maxValue = Float.MAX_VALUE;
    public float pendingPosition = Float.MAX_VALUE;
    public long lastFrameTime;
    public boolean running;
    public boolean started;
    public boolean endRequested;

    public DynamicSpring(ValueHolder target, SpringModel spring) {
        this.target = target;
        this.spring = spring;
        this.value = ((Number) target.value).floatValue();
    }

    public static AnimationScheduler getScheduler() {
        return SCHEDULER.get();
    }

    public void setPropertyValue(float value) {
        target.value = value;
    }

    /**
     * Starts with no thread or range check; androidx's start throws off the main thread or when
     * the value lies outside its range.
     */
    public void start(long delay) {
        if (!running) {
            running = started = true;
            getScheduler().addAnimationFrameCallback(this, delay);
        }
    }
}
