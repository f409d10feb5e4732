// Stand-in (React Native): told when the inspector's tracing state changes.
package com.facebook.react.devsupport.inspector;

public interface TracingStateListener {
    void onStateChanged(TracingState state, boolean enabled);
}
