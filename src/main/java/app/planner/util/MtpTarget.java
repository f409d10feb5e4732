/*
 * Value holder that pairs an MTP object's info with a path string. Equality, hash and text are all
 * built from both fields.
 */
package app.planner.util;

import android.mtp.MtpObjectInfo;

import kotlin.jvm.internal.Intrinsics;

public final class MtpTarget {
    public final MtpObjectInfo info;
    public final String path;

    public MtpTarget(MtpObjectInfo mtpObjectInfo, String path) {
        Intrinsics.checkNotNullParameter(path, "path");
        this.info = mtpObjectInfo;
        this.path = path;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MtpTarget)) {
            return false;
        }
        MtpTarget mtpTarget = (MtpTarget) obj;
        return Intrinsics.areEqual(this.info, mtpTarget.info) && Intrinsics.areEqual(this.path, mtpTarget.path);
    }

    public final int hashCode() {
        // The hash is 31 times the info hash plus the path hash, which agrees with equals on both
        // fields.
        return this.path.hashCode() + (this.info.hashCode() * 31);
    }

    public final String toString() {
        return "Target(info=" + this.info + ", path=" + this.path + ")";
    }
}
