/*
 * Record of a promise and the one-argument action to run for it. Both are required to be non-null
 * at construction. Two records are equal only when they hold equal promises and equal actions.
 */
package app.planner.util;

import com.facebook.react.bridge.Promise;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

public final class PendingAction {
    public final Promise promise;
    public final Function1 action;

    public PendingAction(Promise promise, Function1 function1) {
        Intrinsics.checkNotNullParameter(promise, "promise");
        Intrinsics.checkNotNullParameter(function1, "action");
        this.promise = promise;
        this.action = function1;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PendingAction)) {
            return false;
        }
        PendingAction pendingAction = (PendingAction) obj;
        return Intrinsics.areEqual(this.promise, pendingAction.promise) && Intrinsics.areEqual(this.action, pendingAction.action);
    }

    public final int hashCode() {
        // The hash is 31 times the promise hash plus the action hash. Both fields passed the
        // constructor's null checks.
        return this.action.hashCode() + (this.promise.hashCode() * 31);
    }

    public final String toString() {
        return "Pending(promise=" + this.promise + ", action=" + this.action + ")";
    }
}
