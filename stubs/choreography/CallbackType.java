// Stand-in (React Native): ReactChoreographer.CallbackType.
package choreography;

public enum CallbackType {
    PERF_MARKERS, DISPATCH_UI, NATIVE_ANIMATED_MODULE, TIMERS_EVENTS, IDLE_EVENT
}
