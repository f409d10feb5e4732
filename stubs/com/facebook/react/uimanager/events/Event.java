// Stand-in (React Native): an event for a view, sent to JavaScript by an EventDispatcher.
package com.facebook.react.uimanager.events;

public abstract class Event {
    public final int surfaceId;
    public final int viewTag;

    protected Event(int surfaceId, int viewTag) {
        this.surfaceId = surfaceId;
        this.viewTag = viewTag;
    }

    public abstract String getEventName();

    public Object getEventData() {
        return null;
    }

    @Override
    public String toString() {
        return getEventName() + " surface=" + surfaceId + " view=" + viewTag + " " + getEventData();
    }
}
