package app.planner.util;

import com.facebook.react.bridge.Promise;

import kotlin.jvm.internal.Ref.ObjectRef;

/**
 * Pairs a promise with the ObjectRef state it was issued with.
 */
public final class PendingPromise {
    public final ObjectRef state;
    public final Promise promise;

    public PendingPromise(ObjectRef receiverHolder, Promise promise) {
        this.state = receiverHolder;
        this.promise = promise;
    }
}
