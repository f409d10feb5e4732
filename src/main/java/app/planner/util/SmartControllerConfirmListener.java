/*
 * Dialog click listener whose two untyped fields get their meaning from the mode. Mode 0 treats
 * target as an ExportChooserCallback and payload as a List. Any other mode treats them as the
 * module and a promise.
 */
package app.planner.util;

import android.content.DialogInterface;

import com.facebook.react.bridge.Promise;
import com.dalrilix.planner.SmartControllerModule;

import java.util.List;

public final class SmartControllerConfirmListener implements DialogInterface.OnClickListener {
    public final Object payload;
    public final Object target;
    public final int mode;

    /**
     * Types are not checked here; a mismatch with the mode throws ClassCastException only when a
     * button is clicked.
     */
    public SmartControllerConfirmListener(Object target, int mode, Object payload) {
        this.mode = mode;
        this.target = target;
        this.payload = payload;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.mode) {
            case 0:
                SmartControllerModule.onExportTargetChosen((ExportChooserCallback) this.target, (List) this.payload, dialogInterface, which);
                return;
            default:
                SmartControllerModule.onPromptConfirmed((SmartControllerModule) this.target, (Promise) this.payload, dialogInterface, which);
                return;
        }
    }
}
