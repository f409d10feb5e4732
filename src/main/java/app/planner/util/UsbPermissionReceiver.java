/*
 * Broadcast receiver that completes one USB permission request. It ignores broadcasts with another
 * action and lets only the first matching delivery through an atomic flag. It then runs the
 * module's permission cleanup with the given state, and either invokes the granted callback or
 * finishes the promise with a denial message.
 */
package app.planner.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;

import com.facebook.react.bridge.Promise;
import com.dalrilix.planner.SmartControllerModule;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

import java.util.concurrent.atomic.AtomicBoolean;

public final class UsbPermissionReceiver extends BroadcastReceiver {
    public final String action;
    public final UsbDevice device;
    public final AtomicBoolean handled;
    public final SmartControllerModule module;
    public final Function0 onGranted;
    public final Promise promise;
    public final ObjectRef state;

    public UsbPermissionReceiver(String action, AtomicBoolean atomicBoolean, SmartControllerModule smartControllerModule, UsbDevice usbDevice, Function0 onGranted, Promise promise, ObjectRef state) {
        this.action = action;
        this.handled = atomicBoolean;
        this.module = smartControllerModule;
        this.device = usbDevice;
        this.onGranted = onGranted;
        this.promise = promise;
        this.state = state;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        // A null intent counts as a mismatch. The flag comes from the caller, so anything else
        // holding it that sets it first also stops this receiver.
        if (!Intrinsics.areEqual(intent != null ? intent.getAction() : null, this.action) || !this.handled.compareAndSet(false, true)) {
            return;
        }
        SmartControllerModule.permissionCleanup(this.module, this.state);
        // Permission is read again from the module's USB manager rather than from the intent
        // extras, so the outcome reflects the current grant state.
        if (this.module.getUsb().hasPermission(this.device)) {
            this.onGranted.invoke();
        } else {
            this.module.finish(this.promise, "USB permission denied. Allow access to the controller and try again.");
        }
    }
}
