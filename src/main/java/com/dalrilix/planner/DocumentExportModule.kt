/*
 * Saves Base64 content to a document the user picks in the system create-document screen.
 * saveBase64Document validates the request, keeps one PendingExport and opens the picker.
 * onActivityResult takes that export back, settles it for cancellation or a missing destination,
 * and otherwise hands it to the writer thread. runExport decodes the content and writes it,
 * resolving with the document URI. Only one export can be open at a time, because pendingExport is
 * only cleared when a result arrives, when the picker fails to open, or when the module is
 * invalidated.
 */
package com.dalrilix.planner

import app.request.ModuleTask
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.util.Base64
import com.facebook.react.bridge.ActivityEventListener
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import java.io.IOException
import java.util.concurrent.Executors
import app.planner.util.PendingExport

class DocumentExportModule(private val context: ReactApplicationContext) : ReactContextBaseJavaModule(context), ActivityEventListener {
    private val writer = Executors.newSingleThreadExecutor()
    /**
     * Volatile because the writer thread holds the export while the main thread reads and clears
     * it.
     */
    @Volatile private var pendingExport: PendingExport? = null

    init { context.addActivityEventListener(this) }

    override fun getName() = "DocumentExport"

    override fun invalidate() {
        context.removeActivityEventListener(this)
        // Interrupts any running write; an export still waiting on the picker is rejected on the
        // next line instead.
        writer.shutdownNow()
        pendingExport?.promise?.reject("EXPORT_INTERRUPTED", "Document export was interrupted.")
        pendingExport = null
        super.invalidate()
    }

    @ReactMethod
    fun saveBase64Document(fileName: String, mimeType: String, base64Contents: String, promise: Promise) {
        if (!LicenseModule.validateMissionPermissions(promise, "export_kmz", base64Contents)) return
        // A second request while the picker is open is rejected, not queued.
        if (pendingExport != null) return promise.reject("EXPORT_IN_PROGRESS", "Another document export is already open.")
        if (fileName.isBlank() || mimeType.isBlank()) return promise.reject("EXPORT_ARGUMENTS", "A file name and MIME type are required.")
        val activity = context.currentActivity ?: return promise.reject("EXPORT_NO_ACTIVITY", "The Android file picker is unavailable.")
        // Stored before the picker opens, so the result callback can find it.
        pendingExport = PendingExport(base64Contents, promise)
        val intent = Intent(Intent.ACTION_CREATE_DOCUMENT).apply { addCategory(Intent.CATEGORY_OPENABLE); type = mimeType; putExtra(Intent.EXTRA_TITLE, fileName); addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION) }
        // Cleared on launch failure, so a failed launch does not block every later export.
        try { activity.startActivityForResult(intent, CREATE_DOCUMENT_REQUEST) } catch (error: Throwable) { pendingExport = null; promise.reject("EXPORT_PICKER_FAILED", error) }
    }

    override fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        // Results with other request codes are ignored, and pendingExport is cleared before
        // settling, so each export is handled once.
        if (requestCode != CREATE_DOCUMENT_REQUEST) return; val pending = pendingExport ?: return; pendingExport = null
        // Cancelling resolves with null rather than rejecting.
        if (resultCode == Activity.RESULT_CANCELED) return pending.promise.resolve(null)
        val uri = data?.data
        if (resultCode != Activity.RESULT_OK || uri == null) return pending.promise.reject("EXPORT_NO_DESTINATION", "Android did not return a writable destination.")
        writer.execute(ModuleTask(pending, this, uri, 21))
    }

    override fun onNewIntent(intent: Intent) = Unit

    companion object {
        private const val CREATE_DOCUMENT_REQUEST = 7341

        @JvmStatic
        fun runExport(pending: PendingExport, module: DocumentExportModule, uri: Uri) {
            // Invalid Base64 is rejected with the same code as a write error, and nothing is
            // opened.
            val bytes = try { Base64.decode(pending.base64Contents, Base64.DEFAULT) } catch (error: Throwable) { return pending.promise.reject("EXPORT_WRITE_FAILED", error) }
            // Opened in "w" mode; a null stream becomes an IOException, and any failure rejects
            // instead of resolving with the URI string.
            try { module.context.contentResolver.openOutputStream(uri, "w").use { stream -> if (stream == null) throw IOException("Android could not open the selected document."); stream.write(bytes) }; pending.promise.resolve(uri.toString()) } catch (error: Throwable) { pending.promise.reject("EXPORT_WRITE_FAILED", error) }
        }
    }
}
