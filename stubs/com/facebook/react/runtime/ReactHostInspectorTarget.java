// Stand-in (React Native): the React host's dev inspector target (native in React Native).
package com.facebook.react.runtime;

import android.util.Log;
import com.facebook.react.devsupport.inspector.TracingState;

public final class ReactHostInspectorTarget {
    /** Reports a tracing state change; the stand-in host has no inspector, so it only logs it. */
    public static void reportTracingState(ReactHostInspectorTarget target, TracingState state, boolean enabled) {
        Log.d("ReactHostInspectorTarget", "tracing " + state + ", enabled " + enabled);
    }
}
