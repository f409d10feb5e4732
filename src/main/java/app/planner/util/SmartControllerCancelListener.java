/*
 * Dialog cancel listener that passes a cancelled prompt to SmartControllerModule along with the
 * MTP device, module and promise it was built with. Mode 0 goes to the copy-cancel handler, and
 * any other mode goes to the replace-cancel handler.
 */
package app.planner.util;

import android.content.DialogInterface;
import android.mtp.MtpDevice;

import com.facebook.react.bridge.Promise;
import com.dalrilix.planner.SmartControllerModule;

public final class SmartControllerCancelListener implements DialogInterface.OnCancelListener {
    public final MtpDevice device;
    public final SmartControllerModule module;
    public final Promise promise;
    public final int mode;

    public SmartControllerCancelListener(MtpDevice mtpDevice, SmartControllerModule smartControllerModule, Promise promise, int mode) {
        this.mode = mode;
        this.device = mtpDevice;
        this.module = smartControllerModule;
        this.promise = promise;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        switch (this.mode) {
            case 0:
                SmartControllerModule.onCopyCancelled(this.device, this.module, this.promise, dialogInterface);
                return;
            default:
                SmartControllerModule.onReplaceCancelled(this.device, this.module, this.promise, dialogInterface);
                return;
        }
    }
}
