// Stand-in (React Native): an owner of a frame callback whose state marks a frame as pending.
package timing;

public final class FrameCallbackOwner {
    public final FrameState frameState = new FrameState();

    public static final class FrameState {
        public boolean pending;
    }
}
