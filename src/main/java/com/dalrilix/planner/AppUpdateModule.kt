/*
 * Runs in-app updates for a React Native app. JavaScript calls check or install, and both run one
 * at a time on a private worker thread through AppUpdateTask. Each path first calls manifest(),
 * which fetches an update response from the configured server, verifies its ECDSA-signed lease
 * with verifiedLease and returns the lease or null. The install path then downloads the APK to the
 * cache and checks its size, SHA-256, package, version and signing certificates against the lease
 * and the installed app. After that it hands the file to the system installer. Results come back
 * through the Promise as a map or a status string, and any failure rejects it.
 */
package com.dalrilix.planner

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.Base64
import androidx.core.content.FileProvider
import app.planner.util.AppUpdateTask
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.security.KeyFactory
import java.security.MessageDigest
import java.security.Signature
import java.security.spec.X509EncodedKeySpec
import java.util.concurrent.Executors
import java.util.regex.Pattern
import javax.net.ssl.HttpsURLConnection
import org.json.JSONObject

class AppUpdateModule(private val context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {

    /**
     * Read from assets on first use, which happens on the worker thread during the first
     * manifest() or connection() call, not when the module is built.
     */
    private val config by lazy { readConfig(context) }

    /**
     * With a single thread, check and install never overlap and run in the order they were called,
     * while network and file I/O stay off the bridge thread.
     */
    private val worker = Executors.newSingleThreadExecutor()

    override fun getName() = "AppUpdate"

    override fun getConstants() = mapOf("versionName" to "1.4.3")

    @ReactMethod
    fun check(promise: Promise) {
        // The integer handed to AppUpdateTask is the only thing that tells this call apart from
        // install.
        worker.execute(AppUpdateTask(this, promise, 0))
    }

    @ReactMethod
    fun install(promise: Promise) {
        worker.execute(AppUpdateTask(this, promise, 1))
    }

    companion object {
        @JvmStatic
        fun runUpdateCheck(module: AppUpdateModule, promise: Promise) = with(module) {
            try {
                val manifest = manifest()
                promise.resolve(Arguments.createMap().apply {
                    // An update counts as available only when the signed versionCode is above 8.
                    // For example, 9 is available and 8 is not. A null manifest gives just
                    // available=false with no other keys.
                    val available = manifest != null &&
                        manifest.getLong("versionCode") > 8L
                    putBoolean("available", available)
                    if (manifest != null && available) {
                        putString("versionName", manifest.getString("versionName"))
                        putString("notes", manifest.optString("notes"))
                    }
                })
            } catch (e: Exception) {
                promise.reject("UPDATE_CHECK", e.message, e)
            }
        }

        @JvmStatic
        fun runUpdateInstall(module: AppUpdateModule, promise: Promise) = with(module) {
            try {
                // On API 26 and later, the user must allow this app to install packages. The code
                // opens that settings screen and resolves "permission" without downloading
                // anything, so JavaScript has to call install again after the grant.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                    !context.packageManager.canRequestPackageInstalls()) {
                    context.startActivity(
                        Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:${context.packageName}"))
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                    promise.resolve("permission")
                    return@with
                }
                // The manifest is fetched and verified again here instead of reusing the result of
                // check, so the install always acts on a freshly verified lease.
                val manifest = manifest() ?: throw IllegalStateException("No update published")
                if (manifest.getLong("versionCode") <= 8L)
                    throw IllegalArgumentException("Already up to date")
                // Every download overwrites the same cache file.
                val dir = File(context.cacheDir, "updates").apply { mkdirs() }
                val file = File(dir, "update.apk")
                val connection = connection(manifest.getString("url"))
                try {
                    if (connection.responseCode != HttpURLConnection.HTTP_OK) throw IllegalArgumentException("Download unavailable")
                    val digest = MessageDigest.getInstance("SHA-256")
                    connection.inputStream.use { input ->
                        file.outputStream().use { output ->
                            val buffer = ByteArray(65536)
                            // The running total is checked before each write, so the file never
                            // grows past the signed size. With a size of 100,000 and two
                            // 65,536-byte reads, the second read gives 131,072 and throws before
                            // it is written.
                            var total = 0L
                            while (true) {
                                val read = input.read(buffer)
                                if (read < 0) break
                                total += read
                                if (total > manifest.getLong("size"))
                                    throw IllegalArgumentException("Download too large")
                                output.write(buffer, 0, read)
                                digest.update(buffer, 0, read)
                            }
                            // A file that is too short fails the length test. "%02x" produces
                            // lowercase hex, which is the only form manifest() accepts for sha256.
                            if (total != manifest.getLong("size") ||
                                digest.digest().joinToString("") { "%02x".format(it) } != manifest.getString("sha256"))
                                throw IllegalArgumentException("Download integrity check failed")
                        }
                    }
                    val packageManager = context.packageManager
                    // A null result means the file could not be parsed as a package archive.
                    val archive = packageManager.getPackageArchiveInfo(file.absolutePath, PackageManager.GET_SIGNATURES)
                        ?: throw IllegalStateException("Invalid APK")
                    val current = packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
                    // The package name must match this app, and the versionCode must match the
                    // signed lease, not only be newer.
                    if (archive.packageName != context.packageName ||
                        archive.versionCode.toLong() != manifest.getLong("versionCode"))
                        throw IllegalArgumentException("APK version mismatch")
                    // The update must be signed with the same key as the installed app
                    val currentSignature = current.signatures?.map { it.toCharsString() }?.toSet()
                    val archiveSignature = archive.signatures?.map { it.toCharsString() }?.toSet()
                    // The certificate sets must be equal. A missing or empty set for the installed
                    // app rejects the update instead of matching an archive that also has no
                    // signatures.
                    if (currentSignature.isNullOrEmpty() || archiveSignature != currentSignature)
                        throw IllegalArgumentException("APK signing key mismatch")
                } catch (e: Exception) {
                    // Any failure deletes the partial or rejected file and rethrows, so the outer
                    // catch rejects with UPDATE_INSTALL. The finally block disconnects in both
                    // cases.
                    file.delete()
                    throw e
                } finally {
                    connection.disconnect()
                }
                // The FileProvider authority is the package name plus ".updates". The read-URI
                // grant lets the installer open the cache file.
                val uri = FileProvider.getUriForFile(context, "${context.packageName}.updates", file)
                context.startActivity(
                    Intent(Intent.ACTION_VIEW)
                        .setDataAndType(uri, "application/vnd.android.package-archive")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
                )
                // This resolves once the installer screen is launched, and the actual outcome of
                // the install is not reported back.
                promise.resolve("installer")
            } catch (e: Exception) {
                promise.reject("UPDATE_INSTALL", e.message, e)
            }
        }

        /** license-config.json: the server's baseUrl and the public key its leases are signed with. */
        fun readConfig(context: Context) =
            JSONObject(context.assets.open("license-config.json").bufferedReader().use { it.readText() })

        /** The response's lease once its signature verifies with the config's [keyName] and it names [type] and this package. */
        @JvmOverloads
        fun verifiedLease(context: Context, config: JSONObject, response: JSONObject, type: String, keyName: String = "publicKeyPem"): JSONObject {
            val leaseData = response.getString("lease")
            // The signature covers these decoded bytes, not the JSON text they hold.
            val leaseBytes = leaseData.decode()
            // The PEM header, footer and whitespace are removed, and the rest is decoded as
            // standard Base64 into an X.509 public-key structure.
            val key = KeyFactory.getInstance("EC").generatePublic(
                X509EncodedKeySpec(Base64.decode(config.getString(keyName)
                    .replace("-----BEGIN PUBLIC KEY-----", "")
                    .replace("-----END PUBLIC KEY-----", "")
                    .replace("\\s".toRegex(), ""), Base64.DEFAULT))
            )
            val verifier = Signature.getInstance("SHA256withECDSA").apply {
                initVerify(key); update(leaseBytes)
            }
            // Java's SHA256withECDSA verifier expects a DER-encoded signature, here carried as
            // URL-safe Base64.
            if (!verifier.verify(response.getString("signature").decode()))
                throw IllegalArgumentException("Invalid update signature")
            // The JSON is parsed only after the signature verifies.
            val lease = JSONObject(String(leaseBytes))
            // These checks reject a validly signed lease issued for another purpose or another
            // app.
            if (lease.getString("type") != type ||
                lease.getString("packageName") != context.packageName)
                throw IllegalArgumentException("Wrong update package")
            return lease
        }

        /**
         * This uses the URL-safe alphabet ('-' and '_'), and NO_WRAP means no line breaks are
         * expected.
         */
        private fun String.decode(): ByteArray {
            return Base64.decode(this, Base64.URL_SAFE or Base64.NO_WRAP)
        }
    }

    private fun manifest(): JSONObject? {
        val connection = connection("${config.getString("baseUrl").trimEnd('/')}/v1/update")
        try {
            if (connection.responseCode != HttpURLConnection.HTTP_OK) throw IllegalArgumentException("Update server unavailable")
            val body = connection.inputStream.use {
                val output = ByteArrayOutputStream()
                val buffer = ByteArray(4096)
                while (true) {
                    val read = it.read(buffer)
                    if (read < 0) break
                    // The 32,768-byte cap is checked before each write, so an oversized body is
                    // rejected without buffering it whole.
                    if (output.size() + read > 32_768) throw IllegalArgumentException("Update response too large")
                    output.write(buffer, 0, read)
                }
                output.toByteArray()
            }
            if (body.size > 32_768) throw IllegalArgumentException("Update response too large")
            val response = JSONObject(body.toString(Charsets.UTF_8))
            // If "available" is false or missing, the method returns null without any signature
            // check.
            if (!response.optBoolean("available")) return null
            val lease = verifiedLease(context, config, response, "dalrilix-app-update")
            val size = lease.getLong("size")
            // The size must be from 1 to 300,000,000 bytes, and sha256 must be exactly 64
            // lowercase hex characters.
            if (size !in 1L..300_000_000L ||
                !Pattern.compile("[a-f0-9]{64}").matcher(lease.getString("sha256")).matches())
                throw IllegalArgumentException("Invalid update metadata")
            return lease
        } finally {
            connection.disconnect()
        }
    }

    private fun connection(url: String): HttpsURLConnection {
        val base = URL(config.getString("baseUrl"))
        val target = URL(url)
        if (target.protocol != "https" || target.host != base.host ||
            target.port != base.port || target.userInfo != null)
            throw IllegalArgumentException("Invalid update host")
        return (target.openConnection() as HttpsURLConnection).apply {
            connectTimeout = 15_000
            readTimeout = 30_000
            // With redirects disabled, a redirect arrives as a non-200 code, which callers reject,
            // so a download cannot be moved to another host.
            instanceFollowRedirects = false
        }
    }
}
