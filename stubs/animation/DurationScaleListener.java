// Stand-in (androidx.dynamicanimation): AnimationHandler's animator duration scale listener.
package animation;

import android.animation.ValueAnimator;

public final class DurationScaleListener implements ValueAnimator.DurationScaleChangeListener {
    private final AnimationScheduler scheduler;

    DurationScaleListener(AnimationScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void onChanged(float scale) {
        scheduler.durationScale = scale;
    }
}
