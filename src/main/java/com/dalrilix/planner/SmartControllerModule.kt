/*
 * Copies a base64-encoded KMZ mission from the React Native side onto a USB-connected controller
 * over MTP, overwriting a KMZ file that is already on it. Work alternates between two threads: the
 * main-thread handler runs the device dialog, permission and replace dialogs, and the single
 * worker thread runs every MTP scan and transfer. Control runs from exportKmz through
 * chooseExportDevice, requestDevicePermission, scanDevice and showReplaceDialog to replace. The
 * MtpDevice opened by the scan passes to the dialogs and is later closed either by the
 * two-argument finish overload that the companion callbacks reach or by replace's finally block.
 * The busy flag `active` is cleared by finish or by a successful replace, so a new export can
 * start only after the promise settles.
 */
package com.dalrilix.planner

import android.app.AlertDialog
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.mtp.MtpConstants
import android.mtp.MtpDevice
import android.mtp.MtpObjectInfo
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.util.Base64
import app.planner.util.ExportChooserCallback
import app.planner.util.MtpTarget
import app.planner.util.PendingPromise
import app.planner.util.SmartControllerCancelListener
import app.planner.util.SmartControllerClickListener
import app.planner.util.SmartControllerConfirmListener
import app.planner.util.UsbPermissionReceiver
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref

class SmartControllerModule(private val context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {
    override fun getName() = "SmartController"
    /**
     * The system service is looked up again on every access instead of being cached.
     */
    val usb: UsbManager get() = context.getSystemService(Context.USB_SERVICE) as UsbManager
    /**
     * One thread, so a scan and a replace can never touch the MTP device at the same time, and
     * blocking MTP calls stay off the main thread.
     */
    private val worker = Executors.newSingleThreadExecutor()
    /**
     * Set by a successful compareAndSet in exportKmz, and cleared only by finish or by replace's
     * success branch.
     */
    private val active = AtomicBoolean(false)
    /**
     * Holds the receiver and promise while a permission broadcast is awaited, and is reset to null
     * by cleanupPermission.
     */
    private var pendingPermission: PendingPromise? = null
    private val ui = Handler(Looper.getMainLooper())

    @ReactMethod
    fun exportKmz(base64: String, promise: Promise) {
        // When the check returns false this method returns before the busy flag is claimed, so
        // nothing here settles the promise or blocks a later export.
        if (!LicenseModule.validateMissionPermissions(promise, "export_smart_controller", base64)) return
        // A rejected second caller leaves the flag set, because it still belongs to the export
        // already running.
        if (!active.compareAndSet(false, true)) { promise.reject("MTP_BUSY", "A smart-controller export is already open."); return }
        // This is a coarse check on the encoded length; 32,000,000 bytes encode to 42,666,668
        // base64 characters, and replace checks the exact decoded size.
        if (base64.length > 44_000_000) { finish(promise, "Mission exceeds the 32 MB MTP export limit."); return }

        // A device matches if any interface has the still-image class used by PTP/MTP devices, or
        // if its manufacturer or product name contains the vendor string, ignoring case. Sorting
        // on a Boolean puts manufacturer-name matches first, because true sorts above false in
        // descending order.
        val devices = usb.deviceList.values.filter { device ->
            (0 until device.interfaceCount).any { device.getInterface(it).interfaceClass == UsbConstants.USB_CLASS_STILL_IMAGE }
                || device.manufacturerName?.contains("DJI", true) == true
                || device.productName?.contains("DJI", true) == true
        }.sortedByDescending { it.manufacturerName?.contains("DJI", true) == true }
        if (devices.isEmpty()) {
            finish(promise, "No USB/MTP controller found. Connect a data/OTG cable, make this phone the USB host, unlock the controller and select File transfer (MTP).")
            return
        }

        // Dialogs are shown on the main thread.
        ui.post { chooseExportDevice(devices, base64, promise) }
    }

    private fun chooseExportDevice(devices: List<UsbDevice>, base64: String, promise: Promise) {
        // With no foreground Activity there is nothing to attach a dialog to, so the export is
        // rejected and the busy flag is released.
        val activity = context.currentActivity ?: return finish(promise, "Open the planner before exporting.")
        val choose = ExportChooserCallback { device -> requestDevicePermission(device, base64, promise) }
        // With one candidate the chooser is skipped and permission is requested at once.
        if (devices.size == 1) { choose(devices.first()); return }
        // Labels are built in the same order as devices, so the tapped index maps back through
        // onExportTargetChosen.
        val labels = devices.map { "${it.productName ?: "USB MTP device"} · ${it.deviceName}" }.toTypedArray()
        // Cancelling the dialog through back or an outside tap resolves the promise with null
        // rather than rejecting it.
        AlertDialog.Builder(activity).setTitle("Choose smart controller")
            .setItems(labels, SmartControllerConfirmListener(choose, 0, devices))
            .setNegativeButton("Cancel", SmartControllerConfirmListener(this, 1, promise))
            .setOnCancelListener { finish(promise) }.show()
    }

    private fun requestDevicePermission(device: UsbDevice, base64: String, promise: Promise) {
        permission(device, promise) { scanDevice(device, base64, promise) }
    }

    private fun scanDevice(device: UsbDevice, base64: String, promise: Promise) {
        worker.execute {
            var mtp: MtpDevice? = null
            try {
                // error() and require() throw, and the catch below turns their messages into the
                // rejection text.
                val connection = usb.openDevice(device) ?: error("Cannot open USB controller. Close other file-manager apps and retry.")
                val opened = MtpDevice(device)
                // The raw connection is closed here because no MtpDevice yet owns it.
                if (!opened.open(connection)) { connection.close(); error("Cannot open MTP. Select File transfer on the controller and close other MTP apps.") }
                mtp = opened
                val targets = ArrayList<MtpTarget>()
                var foundWaypointFolder = false
                (opened.storageIds ?: error("Controller has no accessible MTP storage.")).forEach { storage ->
                    // Walk down to the waypoint folder; stop at the first missing or ambiguous folder.
                    var folder: Int? = -1
                    // The walk starts at -1, which is 0xFFFFFFFF as an unsigned handle and the MTP
                    // parent value for the storage root. Each name must match exactly one folder.
                    // For example, if no "data" folder exists, or two do, `folder` becomes null,
                    // the remaining names are skipped and that storage is ignored.
                    arrayOf("Android", "data", "dji.go.v5", "files", "waypoint").forEach { name ->
                        val parent = folder ?: return@forEach
                        folder = children(opened, storage, parent)
                            .filter { it.name == name && it.format == MtpConstants.FORMAT_ASSOCIATION }
                            .singleOrNull()?.objectHandle
                    }
                    val waypoint = folder ?: return@forEach
                    // The storage description is used only to build the human-readable path shown
                    // in the dialog and stored beside the backup.
                    val storageName = opened.getStorageInfo(storage)?.description ?: "Storage"
                    foundWaypointFolder = true
                    // Only KMZ files one level inside each mission folder become targets, and
                    // files placed directly in the waypoint folder are not listed.
                    children(opened, storage, waypoint).filter { it.format == MtpConstants.FORMAT_ASSOCIATION }.forEach { mission ->
                        children(opened, storage, mission.objectHandle).filter { it.format != MtpConstants.FORMAT_ASSOCIATION }
                            .filter { it.name.endsWith(".kmz", true) }
                            .forEach { targets += MtpTarget(it, "$storageName/Android/data/dji.go.v5/files/waypoint/${mission.name}/${it.name}") }
                    }
                }
                // These two checks produce different messages for a missing folder and for an
                // empty folder.
                require(foundWaypointFolder) { "Waypoint folder not present or not exposed by MTP: Android/data/dji.go.v5/files/waypoint. Create and save a placeholder mission in DJI Fly on the controller first." }
                require(targets.isNotEmpty()) { "Waypoint folder exists, but no existing KMZ missions were found inside its mission folders. Save a placeholder mission in DJI Fly first." }
                // On success the device is left open, because the dialog and replace still need
                // it.
                ui.post { showReplaceDialog(opened, targets, base64, promise) }
            } catch (e: Exception) {
                // mtp is still null if the failure came before the open succeeded, so only an
                // opened device is closed.
                mtp?.close()
                finish(promise, e.message ?: "MTP scan failed.")
            }
        }
    }

    private fun showReplaceDialog(device: MtpDevice, targets: List<MtpTarget>, base64: String, promise: Promise) {
        // The Activity may be gone by the time the worker posts, so the device is closed here
        // before the export is rejected.
        val activity = context.currentActivity ?: run { device.close(); return finish(promise, "Planner is no longer open.") }
        AlertDialog.Builder(activity).setTitle("Replace controller mission")
            .setItems(targets.map { it.path }.toTypedArray()) { _, index ->
                val target = targets[index]
                // A second confirmation comes before any write, and the replace itself runs on the
                // worker thread, not on the main thread.
                AlertDialog.Builder(activity).setTitle("Replace this KMZ?")
                    .setMessage("${target.path}\n\nClose DJI Fly on the controller first. The original will be backed up on this phone. Keep the cable connected until verification finishes.")
                    .setPositiveButton("Replace") { _, _ -> worker.execute { replace(device, target, base64, promise) } }
                    .setNegativeButton("Cancel", SmartControllerClickListener(device, this, promise, 1)).setOnCancelListener(SmartControllerCancelListener(device, this, promise, 1)).show()
            }.setNegativeButton("Cancel", SmartControllerClickListener(device, this, promise, 0)).setOnCancelListener(SmartControllerCancelListener(device, this, promise, 0)).show()
    }

    private fun replace(device: MtpDevice, target: MtpTarget, base64: String, promise: Promise) {
        // The random name keeps concurrent or leftover temp files from colliding; the finally
        // block deletes it.
        val temp = File(context.cacheDir, "mtp-${UUID.randomUUID()}.kmz")
        // startedOverwrite is true only while the original is deleted and the new upload is not
        // yet verified, which is the one window in which a restore is attempted.
        var backup: File? = null; var startedOverwrite = false
        try {
            val bytes = Base64.decode(base64, Base64.DEFAULT)
            // KMZ is a ZIP container, and ZIP data starts with the bytes "PK", so the size range
            // and these two bytes reject data that cannot be a KMZ.
            require(bytes.size in 4..32_000_000 && bytes[0] == 'P'.code.toByte() && bytes[1] == 'K'.code.toByte()) { "Invalid KMZ export." }
            temp.writeBytes(bytes)
            val live = device.getObjectInfo(target.info.objectHandle) ?: error("Selected mission disappeared. Scan again.")
            // The object info is fetched again because the scan may be stale; a changed name,
            // parent or storage aborts the export before anything is written.
            require(live.name == target.info.name && live.parent == target.info.parent && live.storageId == target.info.storageId) { "Selected mission changed. Scan again." }
            val original = read(device, live)
            val directory = File(context.getExternalFilesDir(null) ?: context.filesDir, "controller-backups").apply { mkdirs() }
            backup = File(directory, "${System.currentTimeMillis()}-${UUID.randomUUID()}.kmz")
            // The stream is synced to disk and then read back, so a backup that is not durable and
            // identical stops the export while the controller is still unchanged.
            FileOutputStream(backup).use { output -> output.write(original); output.fd.sync() }
            require(backup.readBytes().contentEquals(original)) { "Could not verify local backup; controller unchanged." }
            // The sidecar text file records the controller path the backup came from.
            File("${backup.absolutePath}.txt").writeText(target.path)

            // The probe uploads the new file under a throwaway name in the same folder, which
            // proves the controller accepts writes and verified read-back before the original is
            // touched.
            val probe = send(device, live, "mtpprobe-${UUID.randomUUID()}.tmp", temp)
            require(device.deleteObject(probe)) { "Could not remove transfer probe; original mission unchanged." }
            // The original is read again after the probe to detect another app changing the
            // mission in the meantime.
            require(read(device, live).contentEquals(original)) { "Mission changed during export. Close DJI Fly and retry." }

            // Delete the original only after the local backup has been verified.
            require(device.deleteObject(live.objectHandle)) { "Controller refused to replace the original KMZ; backup retained." }
            startedOverwrite = true
            // The replacement takes the original name and folder; send verifies it by read-back
            // before returning.
            send(device, live, live.name, temp)
            startedOverwrite = false
            // Success clears the busy flag directly instead of calling finish, because finish
            // resolves with null.
            Arguments.createMap().apply { putString("path", target.path); putString("backup", backup.absolutePath) }.also {
                active.set(false); promise.resolve(it)
            }
        } catch (e: Exception) {
            // If the original was deleted but the replacement failed, restore it from the verified local backup.
            val restorePath = if (startedOverwrite) backup?.let { file ->
                try {
                    // Restore only when nothing with the original name exists.
                    require(children(device, target.info.storageId, target.info.parent).none { it.name == target.info.name })
                    // The restore uses the same verified upload path, with the captured original
                    // info supplying the storage and parent.
                    send(device, target.info, target.info.name, file)
                    "\nOriginal mission restored."
                } catch (restoreFailure: Exception) { "\nAutomatic restore failed. Restore the saved backup manually before flying." }
            } ?: "" else ""
            // The rejection message joins the cause, the restore outcome when one was attempted,
            // and the backup path whenever a backup file was named.
            finish(promise, "${e.message ?: "MTP export failed."}$restorePath${backup?.let { "\nBackup: ${it.absolutePath}" } ?: ""}")
        } finally {
            // The device is closed on every outcome, so the MtpDevice opened during the scan ends
            // its life here.
            temp.delete(); device.close()
        }
    }

    /**
     * Format 0 asks for objects of every format; a single unreadable child aborts the whole
     * listing rather than returning a partial list.
     */
    private fun children(device: MtpDevice, storage: Int, parent: Int): List<MtpObjectInfo> =
        (device.getObjectHandles(storage, 0, parent)
            ?: error("Cannot read controller folders. Unlock it and enable MTP."))
            .map { device.getObjectInfo(it) ?: error("Controller disconnected while reading folders.") }
    private fun read(device: MtpDevice, info: MtpObjectInfo): ByteArray {
        // The size check runs before the read so a zero, negative or larger-than-32,000,000 size
        // never reaches getObject.
        val size = info.compressedSizeLong; require(size in 1..32_000_000L) { "KMZ size is invalid or exceeds 32 MB." }
        val bytes = device.getObject(info.objectHandle, size.toInt()) ?: error("Could not read KMZ from controller.")
        require(bytes.size.toLong() == size) { "Incomplete MTP read." }; return bytes
    }

    @Throws(IOException::class)
    private fun send(device: MtpDevice, oldInfo: MtpObjectInfo, name: String, file: File): Int {
        val info = MtpObjectInfo.Builder().setStorageId(oldInfo.storageId).setParent(oldInfo.parent)
            .setFormat(MtpConstants.FORMAT_UNDEFINED).setName(name).setCompressedSize(file.length()).build()
        // sendObjectInfo creates the object entry on the controller and returns its handle; the
        // data is streamed separately with sendObject.
        val handle = device.sendObjectInfo(info)?.objectHandle ?: error("Controller refused to create the replacement KMZ.")
        try {
            ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY).use {
                require(device.sendObject(handle, file.length(), it)) { "MTP file transfer failed." }
            }
            // The uploaded object is read back from the controller and compared byte for byte with
            // the local file.
            val live = device.getObjectInfo(handle) ?: error("Uploaded file disappeared.")
            require(read(device, live).contentEquals(file.readBytes())) { "Controller read-back verification failed." }; return handle
        } catch (failure: Exception) {
            // Remove the unverified upload before rethrowing.
            if (!device.deleteObject(handle)) error("Transfer failed and the partial file could not be removed. Reconnect and inspect the target folder before retrying.")
            // The original failure is rethrown only if removing the partial upload succeeds;
            // otherwise the error thrown above replaces it.
            throw failure
        }
    }

    private fun permission(device: UsbDevice, promise: Promise, granted: () -> Unit) {
        // When permission is already held, the continuation runs at once on the calling thread.
        if (usb.hasPermission(device)) return granted()
        // A fresh random action per request means only this request's broadcast matches this
        // receiver.
        val action = "${context.packageName}.MTP_PERMISSION.${UUID.randomUUID()}"; val received = AtomicBoolean(false)
        // The ref lets the receiver, the timeout and the cleanup all reach the same receiver
        // instance.
        val holder = Ref.ObjectRef<BroadcastReceiver>()
        val receiver = UsbPermissionReceiver(action, received, this, device, granted, promise, holder)
        holder.element = receiver; pendingPermission = PendingPromise(holder, promise)
        try {
            // From API 33 a runtime receiver must be declared exported or not; here it is not
            // exported, and the intent is also limited to this package.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) context.registerReceiver(receiver, IntentFilter(action), Context.RECEIVER_NOT_EXPORTED)
            else context.registerReceiver(receiver, IntentFilter(action))
            // On Android 12 and later the PendingIntent must be mutable so the USB service can add
            // its result extras to it.
            val flags = PendingIntent.FLAG_UPDATE_CURRENT or (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0)
            usb.requestPermission(device, PendingIntent.getBroadcast(context, 0, Intent(action).setPackage(context.packageName), flags))
            // After 60 seconds the timeout fails the export only if `received` is still false; the
            // receiver is handed the same flag, so a late timeout changes nothing once the flag is
            // set.
            ui.postDelayed({
                if (received.compareAndSet(false, true)) {
                    cleanupPermission(holder)
                    finish(promise, "USB permission timed out. Reconnect and try again.")
                }
            }, 60_000)
        } catch (e: Exception) {
            // Setting the flag first turns the pending timeout into a no-op after a failed
            // registration or request.
            received.set(true); cleanupPermission(holder); finish(promise, e.message ?: "USB permission failed.")
        }
    }

    private fun cleanupPermission(holder: Ref.ObjectRef<BroadcastReceiver>) {
        // unregisterReceiver throws if the receiver is not registered, so runCatching lets this
        // cleanup run more than once.
        runCatching { context.unregisterReceiver(holder.element) }
        pendingPermission = null
    }

    fun finish(promise: Promise, message: String? = null) {
        active.set(false)
        // A null message means cancellation, and the promise resolves with null; any message
        // rejects it with the code MTP_EXPORT.
        if (message == null) promise.resolve(null) else promise.reject("MTP_EXPORT", message)
    }
    /**
     * This overload is for dialog paths that end the export while the scan's MtpDevice is still
     * open.
     */
    private fun finish(device: MtpDevice, promise: Promise) { device.close(); finish(promise) }

    // The static entry points the helpers in app.planner.util call.
    companion object {
        @JvmStatic fun permissionCleanup(module: SmartControllerModule, state: Ref.ObjectRef<BroadcastReceiver>) = module.cleanupPermission(state)
        @JvmStatic fun onCopyConfirmed(device: MtpDevice, module: SmartControllerModule, promise: Promise, dialog: DialogInterface?, which: Int) = module.finish(device, promise)
        @JvmStatic fun onReplaceConfirmed(device: MtpDevice, module: SmartControllerModule, promise: Promise, dialog: DialogInterface?, which: Int) = module.finish(device, promise)
        @JvmStatic fun onCopyCancelled(device: MtpDevice, module: SmartControllerModule, promise: Promise, dialog: DialogInterface?) = module.finish(device, promise)
        @JvmStatic fun onReplaceCancelled(device: MtpDevice, module: SmartControllerModule, promise: Promise, dialog: DialogInterface?) = module.finish(device, promise)
        /**
         * The index is from the chooser dialog and lines up with the device list that built its
         * labels.
         */
        @JvmStatic fun onExportTargetChosen(choose: ExportChooserCallback, devices: List<*>, dialog: DialogInterface?, index: Int) = choose(devices[index] as UsbDevice)
        /**
         * The dialog and button arguments are ignored; the prompt just ends the export with a null
         * resolution.
         */
        @JvmStatic fun onPromptConfirmed(module: SmartControllerModule, promise: Promise, dialog: DialogInterface?, which: Int) = module.finish(promise)
    }
}
