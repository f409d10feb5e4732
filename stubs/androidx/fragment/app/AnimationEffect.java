// Stand-in (androidx.fragment): DefaultSpecialEffectsController's animation effect with its AnimationInfo.
package androidx.fragment.app;

public class AnimationEffect {
    public final Info animationInfo;

    public AnimationEffect(Object operation) {
        animationInfo = new Info(operation);
    }

    public static final class Info {
        public final Object operation;

        Info(Object operation) {
            this.operation = operation;
        }
    }
}
