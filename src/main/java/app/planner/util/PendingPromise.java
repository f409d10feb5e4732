package app.planner.util;

import com.facebook.react.bridge.Promise;

import d6.p_2;

/**
 * Pairs a promise with the p_2 state it was issued with.
 */
public final class PendingPromise {
    public final p_2 state;
    public final Promise promise;

    public PendingPromise(p_2 receiverHolder, Promise promise) {
        this.state = receiverHolder;
        this.promise = promise;
    }
}
