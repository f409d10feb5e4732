// Stand-in (React Native): the dev inspector's performance tracing state.
package com.facebook.react.devsupport.inspector;

public enum TracingState {
    DISABLED,
    ENABLED
}
