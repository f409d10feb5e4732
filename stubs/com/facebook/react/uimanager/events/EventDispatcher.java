// Stand-in (React Native): delivers view events to JavaScript.
package com.facebook.react.uimanager.events;

public interface EventDispatcher {
    void dispatchEvent(Event event);
}
