// Stand-in (React Native): JavaTimerManager's paused/headless state and its frame callback (JS timers are not run).
package com.facebook.react.modules.core;

import android.content.Context;
import android.view.Choreographer;
import choreography.CallbackType;
import choreography.FrameChoreographer;
import java.util.concurrent.atomic.AtomicBoolean;

public final class JavaTimerManager {
    public final Context j;
    /** Paused with the host. */
    public final AtomicBoolean paused = new AtomicBoolean();
    /** Kept running for headless tasks. */
    public final AtomicBoolean r = new AtomicBoolean();
    /** Would call the due JavaScript timers; there is no JavaScript here. */
    public final Choreographer.FrameCallback frameCallback = frameTimeNanos -> {};
    public boolean frameCallbackPosted;
    public boolean idleCallbackPosted;

    public JavaTimerManager(Context context) {
        j = context;
    }

    /** Removes the frame callback while paused and not running headless tasks. */
    public void a() {
        if (paused.get() && !r.get() && frameCallbackPosted) {
            FrameChoreographer.instance.removeFrameCallback(CallbackType.TIMERS_EVENTS, frameCallback);
            frameCallbackPosted = false;
        }
    }

    /** Drops the idle callback under the same rule. */
    public void b() {
        if (paused.get() && !r.get()) {
            idleCallbackPosted = false;
        }
    }
}
