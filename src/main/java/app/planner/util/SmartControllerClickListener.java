/*
 * Dialog click listener with the same mode scheme as SmartControllerCancelListener. Mode 0
 * confirms a copy and any other mode confirms a replace. Each is passed to SmartControllerModule
 * with the stored device, module and promise.
 */
package app.planner.util;

import android.content.DialogInterface;
import android.mtp.MtpDevice;

import com.facebook.react.bridge.Promise;
import com.dalrilix.planner.SmartControllerModule;

public final class SmartControllerClickListener implements DialogInterface.OnClickListener {
    public final MtpDevice device;
    public final SmartControllerModule module;
    public final Promise promise;
    public final int mode;

    public SmartControllerClickListener(MtpDevice mtpDevice, SmartControllerModule smartControllerModule, Promise promise, int mode) {
        this.mode = mode;
        this.device = mtpDevice;
        this.module = smartControllerModule;
        this.promise = promise;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.mode) {
            case 0:
                SmartControllerModule.onCopyConfirmed(this.device, this.module, this.promise, dialogInterface, which);
                return;
            default:
                SmartControllerModule.onReplaceConfirmed(this.device, this.module, this.promise, dialogInterface, which);
                return;
        }
    }
}
