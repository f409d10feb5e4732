// Stand-in (React Native): JavaTimerManager's paused/headless state and its frame callback (JS timers are not run).
package com.facebook.react.modules.core;

import android.content.Context;
import android.view.Choreographer;
import choreography.CallbackType;
import choreography.FrameChoreographer;
import java.util.concurrent.atomic.AtomicBoolean;

public final class JavaTimerManager {
    public final Context reactApplicationContext;
    /** Paused with the host. */
    public final AtomicBoolean paused = new AtomicBoolean();
    /** Kept running for headless tasks. */
    public final AtomicBoolean isRunningTasks = new AtomicBoolean();
    /** Would call the due JavaScript timers; there is no JavaScript here. */
    public final Choreographer.FrameCallback frameCallback = frameTimeNanos -> {};
    public boolean frameCallbackPosted;
    public boolean idleCallbackPosted;

    public JavaTimerManager(Context context) {
        reactApplicationContext = context;
    }

    /** Removes the frame callback while paused and not running headless tasks. */
    public void clearFrameCallback() {
        if (paused.get() && !isRunningTasks.get() && frameCallbackPosted) {
            FrameChoreographer.instance.removeFrameCallback(CallbackType.TIMERS_EVENTS, frameCallback);
            frameCallbackPosted = false;
        }
    }

    /** Drops the idle callback under the same rule. */
    public void maybeIdleCallback() {
        if (paused.get() && !isRunningTasks.get()) {
            idleCallbackPosted = false;
        }
    }
}
