/*
 * Exposes licence checks to JavaScript as the License native module and keeps the resulting permit
 * in process-wide static fields. verify and release run on one background thread, so their network
 * calls stay off the caller's thread and run one at a time. verify posts the key to the server,
 * passes the reply to openPermit, which checks the signed lease and stores its features and an
 * expiry, and then resolves with those. release reaches runRelease through ModuleTask, and
 * runRelease clears the permit before it contacts the server. Mission validation is reached
 * through validateMissionPermissions.
 */
package com.dalrilix.planner

import app.request.ModuleTask
import android.content.Context
import android.os.SystemClock
import app.planner.util.MissionValidator
import app.planner.util.ValidationException
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import java.net.URL
import java.util.concurrent.Executors
import javax.net.ssl.HttpsURLConnection
import org.json.JSONObject

class LicenseModule(private val context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {
    /**
     * lazy defers reading the config until the first request needs it, which happens on the worker
     * thread rather than when the module is built.
     */
    private val config by lazy { AppUpdateModule.readConfig(context) }
    /**
     * One thread runs verify and release in the order they were submitted, so a release queued
     * after a verify cannot overtake it.
     */
    private val worker = Executors.newSingleThreadExecutor()

    override fun getName() = "License"

    /**
     * Asks the licence server for a signed lease of the key and opens the permit with it.
     */
    @ReactMethod
    fun verify(licenseKey: String, promise: Promise) {
        worker.execute {
            try {
                val lease = openPermit(context, config, request("verify", licenseKey))
                promise.resolve(Arguments.createMap().apply {
                    // The features come from activeFeatures, which openPermit has just set from
                    // the lease.
                    putArray("features", Arguments.createArray().apply { activeFeatures.forEach(::pushString) })
                    // The bridge map is given a double, so validSeconds reaches JavaScript as a
                    // number.
                    putDouble("validSeconds", lease.getLong("validSeconds").toDouble())
                })
            } catch (e: Exception) {
                // Any exception is reported under this one code, and reason prefers the licence
                // server's own refusal message.
                promise.reject("LICENSE_INVALID", e.reason, e)
            }
        }
    }

    @ReactMethod
    fun release(licenseKey: String, promise: Promise) {
        worker.execute(ModuleTask(this, promise, licenseKey, 22))
    }

    /** Posts the key to `<baseUrl>/v1/license/<action>`; a refusal throws the server's message. */
    private fun request(action: String, licenseKey: String): JSONObject {
        // trimEnd keeps a trailing slash from doubling. For example, a base of host/api/ with
        // action verify gives host/api/v1/license/verify.
        val url = "${config.getString("baseUrl").trimEnd('/')}/v1/license/$action"
        val connection = URL(url).openConnection() as HttpsURLConnection
        try {
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use {
                it.write(JSONObject().put("licenseKey", licenseKey).put("packageName", context.packageName).toString().toByteArray())
            }
            // Only status 200 counts as success. Any other status reads the error stream, and that
            // body must parse as JSON for the server's message to be used.
            val ok = connection.responseCode == 200
            val body = JSONObject((if (ok) connection.inputStream else connection.errorStream).bufferedReader().use { it.readText() })
            if (!ok) throw ValidationException(body.optString("message", "License server refused the request"))
            return body
        } finally {
            connection.disconnect()
        }
    }

    companion object {
        /** Elapsed-realtime deadline of the verified lease; 0 means no licence. */
        @JvmField @Volatile var permitUntilElapsed = 0L
        /**
         * Volatile makes the worker thread's writes visible to readers on other threads.
         */
        @JvmField @Volatile var activeFeatures: Set<String> = emptySet()

        /**
         * Only a lease whose signature verifies with licensePublicKeyPem and that names this package
         * opens the permit, for its features and time.
         */
        @JvmStatic
        fun openPermit(context: Context, config: JSONObject, response: JSONObject): JSONObject {
            val lease = AppUpdateModule.verifiedLease(context, config, response, "dalrilix-license", "licensePublicKeyPem")
            val features = lease.getJSONArray("features")
            // A feature name that appears twice in the lease collapses into one entry in the set.
            activeFeatures = (0 until features.length()).map(features::getString).toSet()
            // The deadline is measured in elapsedRealtime, which wall-clock changes do not move.
            // For example, validSeconds 3600 puts it 3,600,000 ms past now.
            permitUntilElapsed = SystemClock.elapsedRealtime() + lease.getLong("validSeconds") * 1000
            return lease
        }

        /** The licence server's own message for its refusals. */
        private val Exception.reason get() = (this as? ValidationException)?.message ?: message

        @JvmStatic
        fun validateMissionPermissions(promise: Promise, feature: String, base64Mission: String): Boolean =
            MissionValidator.validateMissionPermissions(promise, feature, base64Mission)

        /** Closes the permit first, so it stays closed whatever the server answers, then gives the key back. */
        @JvmStatic
        fun runRelease(module: LicenseModule, licenseKey: String, promise: Promise) {
            permitUntilElapsed = 0L
            activeFeatures = emptySet()
            try {
                module.request("release", licenseKey)
                promise.resolve(true)
            } catch (e: Exception) {
                promise.reject("LICENSE_RELEASE", e.reason, e)
            }
        }
    }
}
