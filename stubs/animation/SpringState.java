// Stand-in (androidx.dynamicanimation): DynamicAnimation.MassState, a spring's value and velocity.
package animation;

public final class SpringState {
    public final float value;
    public final float velocity;

    public SpringState(float value, float velocity) {
        this.value = value;
        this.velocity = velocity;
    }
}
