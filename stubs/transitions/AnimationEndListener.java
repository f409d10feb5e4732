// Stand-in (androidx.dynamicanimation): DynamicAnimation.OnAnimationEndListener.
package transitions;

import animation.DynamicSpring;

/**
 * Hears a spring animation's end.
 */
public interface AnimationEndListener {
    void onAnimationEnd(DynamicSpring animation, boolean canceled, float value, float velocity);
}
