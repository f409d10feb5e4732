/*
 * Pairs base64 export contents with the promise to settle for them. Equality, hash and text cover
 * both fields.
 */
package app.planner.util;

import com.facebook.react.bridge.Promise;

import kotlin.jvm.internal.Intrinsics;

public final class PendingExport {
    public final String base64Contents;
    public final Promise promise;

    public PendingExport(String base64Contents, Promise promise) {
        this.base64Contents = base64Contents;
        this.promise = promise;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PendingExport)) {
            return false;
        }
        PendingExport pendingExport = (PendingExport) obj;
        return Intrinsics.areEqual(this.base64Contents, pendingExport.base64Contents) && Intrinsics.areEqual(this.promise, pendingExport.promise);
    }

    public final int hashCode() {
        // The hash is 31 times the contents hash plus the promise hash, consistent with equals.
        return this.promise.hashCode() + (this.base64Contents.hashCode() * 31);
    }

    public final String toString() {
        // The text includes the full base64 contents, so logging it can produce a very large
        // string.
        return "PendingExport(base64Contents=" + this.base64Contents + ", promise=" + this.promise + ")";
    }
}
