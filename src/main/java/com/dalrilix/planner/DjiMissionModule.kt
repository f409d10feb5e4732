/*
 * Bridges JavaScript calls to a mission service that runs either as a Shizuku user service or,
 * with Shizuku as root, in-process, and also reports and requests Shizuku permission. Each service
 * call is posted to the main looper, checked for permission, and then run at once on a live
 * service or queued in waiting while one bind is started. A bind ends either through failBinding,
 * on error or timeout, or through code not shown here. runAction runs one operation at a time on a
 * single worker thread, guarded by operationBusy and its own timeout. The handler owns all mutable
 * state.
 */
package com.dalrilix.planner

import app.request.ModuleTask
import aidl.ShizukuService
import android.content.ComponentName
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.RemoteException
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.dalrilix.planner.shizuku.DjiMissionUserService
import java.util.concurrent.Executors
import app.dji.mission.DjiMissionService
import app.dji.mission.RootMissionService
import app.planner.util.DjiMissionAction
import app.planner.util.DjiMissionTask
import app.planner.util.DjiServiceConnection
import app.planner.util.PendingAction
import shizuku.ListenerMatcher
import shizuku.PermissionListenerWrapper
import shizuku.ServiceArgs
import shizuku.ServiceHolder
import shizuku.ServiceRegistry
import shizuku.ShizukuClient

class DjiMissionModule(private val context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {
    /**
     * Main-looper handler: withService, invalidate and the worker's follow-up tasks post here, so
     * the fields below are changed from one thread.
     */
    @JvmField val handler = Handler(Looper.getMainLooper())
    /**
     * Single thread, so mission calls run in order and never on the main looper.
     */
    private val worker = Executors.newSingleThreadExecutor()
    /**
     * Calls that arrived while the service was unbound; failBinding snapshots and empties it.
     */
    @JvmField val waiting = mutableListOf<PendingAction>()
    val bindTimeout: Runnable = DjiMissionTask(this, 0)
    /**
     * Built on first use; its tag keys the holder registry and the same args build both the bind
     * and unbind bundles.
     */
    private val serviceArgs by lazy { ServiceArgs(ComponentName(context, DjiMissionUserService::class.java)).also { it.debug = false; it.processName = "dji_mission"; it.tag = "skyplot-dji-mission"; it.version = 11 } }
    private val connection = DjiServiceConnection(this)
    /**
     * Reused only while its binder is alive; failBinding and startBinding reset it to null.
     */
    @JvmField var service: DjiMissionService? = null
    @JvmField var binding = false
    /**
     * Set by runAction before work starts and cleared only by releaseBinding; while true every new
     * call is rejected as busy.
     */
    private var operationBusy = false
    /**
     * Latched by a bind timeout under root and never reset, so later calls skip binding and go
     * straight to the in-process service.
     */
    private var rootCompatibility = false

    override fun getName() = "DjiMission"

    /**
     * On the main looper, like all module state, an open bind is failed first, so no late
     * connection or timeout hands the worker a call after it is shut down. A running call still
     * finishes.
     */
    override fun invalidate() {
        handler.post { if (binding || waiting.isNotEmpty()) failBinding("DJI_INTERRUPTED", "DJI operation was interrupted."); worker.shutdown() }
        super.invalidate()
    }

    @ReactMethod
    fun getStatus(promise: Promise) {
        try {
            val running = ShizukuClient.isRunning()
            // Short-circuits, so checkPermission is only asked when Shizuku is running.
            val granted = running && ShizukuClient.checkPermission() == PackageManager.PERMISSION_GRANTED
            // "installed" is false when the Shizuku manager package lookup throws for any reason;
            // "uid" is only present when running.
            promise.resolve(Arguments.createMap().apply { putBoolean("installed", runCatching { context.packageManager.getPackageInfo("moe.shizuku.privileged.api", 0); true }.getOrDefault(false)); putBoolean("running", running); putBoolean("granted", granted); if (running) putInt("uid", ShizukuClient.uid()) })
        } catch (error: Throwable) { promise.reject("SHIZUKU_STATUS", error) }
    }

    @ReactMethod
    fun requestPermission(promise: Promise) {
        try {
            if (!ShizukuClient.isRunning()) return promise.reject("SHIZUKU_NOT_RUNNING", "Start Shizuku first.")
            // Already granted resolves true without registering a listener.
            if (ShizukuClient.checkPermission() == PackageManager.PERMISSION_GRANTED) return promise.resolve(true)
            // lateinit lets the lambda refer to itself, so it can remove its own registration
            // after one result.
            lateinit var listener: ShizukuClient.OnPermissionResultListener
            listener = ShizukuClient.OnPermissionResultListener { requestCode, result ->
                if (requestCode != 4817) return@OnPermissionResultListener
                // One-shot: removed under the same lock used to add it, before the promise
                // settles.
                synchronized(ShizukuClient.permissionLock) { ShizukuClient.permissionListeners.removeIf(ListenerMatcher(listener)) }
                if (result == PackageManager.PERMISSION_GRANTED) promise.resolve(true) else promise.reject("SHIZUKU_DENIED", "Shizuku permission was denied.")
            }
            // Registered before the request is sent, so a fast result cannot arrive with no
            // listener in place.
            synchronized(ShizukuClient.permissionLock) { ShizukuClient.permissionListeners.add(PermissionListenerWrapper(listener)) }
            // A failed request removes its listener again. A RemoteException is wrapped so the outer
            // catch rejects it as SHIZUKU_PERMISSION.
            try { (ShizukuClient.binder() as ShizukuService).requestPermission() } catch (error: Throwable) { synchronized(ShizukuClient.permissionLock) { ShizukuClient.permissionListeners.removeIf(ListenerMatcher(listener)) }; throw if (error is RemoteException) RuntimeException(error) else error }
        } catch (error: Throwable) { promise.reject("SHIZUKU_PERMISSION", error) }
    }

    @ReactMethod fun listMissions(promise: Promise) { withService(promise) { remote -> promise.resolve(remote.listMissions()) } }
    @ReactMethod fun readMission(missionId: String, promise: Promise) { withService(promise) { remote -> promise.resolve(remote.readMission(missionId)) } }
    @ReactMethod fun createMission(kmzBase64: String, metadataJson: String, promise: Promise) {
        // The Base64 payload goes through license validation first; when that fails, no service
        // call is posted.
        if (!LicenseModule.validateMissionPermissions(promise, "export_dji_install", kmzBase64)) return
        withService(promise, DjiMissionAction(promise, kmzBase64, metadataJson))
    }
    @ReactMethod fun installMission(missionId: String, kmzBase64: String, promise: Promise) { if (!LicenseModule.validateMissionPermissions(promise, "export_dji_install", kmzBase64)) return; withService(promise, DjiMissionAction(missionId, kmzBase64, promise)) }
    @ReactMethod fun clearBackups(promise: Promise) { withService(promise) { remote -> promise.resolve(remote.clearBackups()) } }

    /**
     * Posted rather than run inline, so queue and binding state are only touched on the main
     * looper.
     */
    private fun withService(promise: Promise, action: (DjiMissionService) -> Any?) = handler.post(ModuleTask(this, promise, action, 20))

    /**
     * Posted and timer work, as static entry points for the helper classes.
     */
    companion object {
        @JvmStatic fun handleBindTimeout(module: DjiMissionModule) = module.failBinding("SHIZUKU_START_TIMEOUT", "DJI helper could not start. No mission was added. Restart Shizuku and try again.")
        @JvmStatic fun startBinding(module: DjiMissionModule) { module.service = null }
        @JvmStatic fun releaseBinding(module: DjiMissionModule) { module.operationBusy = false }
        // Resolves with whatever installMission returns, null included.
        @JvmStatic fun installMissionWithService(promise: Promise, missionId: String, kmzBase64: String, remote: DjiMissionService): Any = promise.resolve(remote.installMission(missionId, kmzBase64))
        @JvmStatic fun startMissionWithService(promise: Promise, kmzBase64: String, metadataJson: String, remote: DjiMissionService): Any {
            val missionId = remote.createMission(kmzBase64, metadataJson)
            // A null or blank id counts as failure; for example, "" rejects with
            // DJI_MISSION_EMPTY_RESULT instead of resolving.
            return if (missionId.isNullOrBlank()) promise.reject("DJI_MISSION_EMPTY_RESULT", "DJI mission service returned no database result") else promise.resolve(missionId)
        }

        @JvmStatic fun withServiceAction(module: DjiMissionModule, promise: Promise, action: (DjiMissionService) -> Any?) = with(module) {
            try {
                if (operationBusy) return@with promise.reject("DJI_BUSY", "A DJI operation is still running. Check DJI Fly before trying again.")
                if (!ShizukuClient.isRunning() || ShizukuClient.checkPermission() != PackageManager.PERMISSION_GRANTED) return@with promise.reject("SHIZUKU_PERMISSION_REQUIRED", "Grant Skyplot access in Shizuku first.")
                // With Shizuku running as root, the mission service runs in-process instead of as a user service.
                if ((ShizukuClient.uid() == 0) && (rootCompatibility || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM && Build.SOC_MANUFACTURER.contains("MediaTek")))) return@with runAction(PendingAction(promise, action), RootMissionService(context))
                service?.takeIf { it.asBinder().isBinderAlive }?.let { return@with runAction(PendingAction(promise, action), it) }
                // Queued before the bind starts, so the catch below can tell a queued call from
                // one that failed earlier.
                waiting += PendingAction(promise, action)
                // A bind is already open, so this call just waits for it.
                if (binding) return@with
                binding = true
                // After 35 seconds without a connection, bindTimeout fires; failBinding removes it
                // again.
                handler.postDelayed(bindTimeout, 35000)
                val args = serviceArgs
                // One holder per service tag collects the connections waiting for the bound service.
                val tag = args.tag ?: args.componentName.className
                var holder = ServiceRegistry.holders[tag]
                if (holder == null) {
                    holder = ServiceHolder(args)
                    ServiceRegistry.holders[tag] = holder
                }
                holder.connections.add(connection)
                // Wrapped so any binder failure reaches the catch below, which rejects the call
                // and fails the bind.
                try { (ShizukuClient.binder() as ShizukuService).addUserService(holder, ServiceArgs.bindBundle(args)) } catch (error: RemoteException) { throw RuntimeException(error) }
            // A call that failed before joining the queue is rejected itself; queued calls fail with the bind.
            } catch (error: Throwable) { if (waiting.none { it.promise === promise }) promise.reject("SHIZUKU_BIND", error); if (waiting.isNotEmpty()) failBinding("SHIZUKU_BIND", error.message ?: "DJI helper could not start.") }
        }
    }

    fun failBinding(code: String, message: String) {
        // Cancels the pending timeout, so a bind failed here does not also time out later.
        handler.removeCallbacks(bindTimeout)
        binding = false
        service = null
        // Copied and cleared before any promise settles, so a new call made from a rejection
        // starts a fresh queue.
        val pending = waiting.toList()
        waiting.clear()
        // An unbind error is swallowed so the queued promises are still settled.
        runCatching {
            try { (ShizukuClient.binder() as ShizukuService).removeUserService(null, ServiceArgs.unbindBundle(serviceArgs, true)) } catch (error: RemoteException) { throw RuntimeException(error) }
        }
        pending.forEach {
            // Only a timeout while Shizuku runs as uid 0 falls back to the in-process service; if
            // uid() throws, the call is rejected as usual.
            if (code == "SHIZUKU_START_TIMEOUT" && runCatching { ShizukuClient.uid() == 0 }.getOrDefault(false)) {
                rootCompatibility = true
                runAction(it, RootMissionService(context))
            } else {
                it.promise.reject(code, message)
            }
        }
    }

    fun runAction(request: PendingAction, remote: DjiMissionService) {
        // One operation at a time across both service kinds.
        if (operationBusy) return request.promise.reject("DJI_BUSY", "A DJI operation is still running. Check DJI Fly before trying again.")
        operationBusy = true
        // Rejects the caller after 125 seconds, but the action keeps running on the worker; the
        // finally block removes this timer once it ends.
        val timeout = Runnable { request.promise.reject("DJI_OPERATION_TIMEOUT", "DJI operation timed out. Check DJI Fly before retrying; its result could not be confirmed.") }
        handler.postDelayed(timeout, 125000)
        worker.execute {
            // The finally runs on success and failure alike, so the timer is always cleared and a
            // follow-up task is always posted to the main looper.
            try { request.action(remote) } catch (error: Throwable) { handler.post(DjiMissionTask(this, 1)); request.promise.reject("DJI_MISSION", error) } finally { handler.removeCallbacks(timeout); handler.post(DjiMissionTask(this, 2)) }
        }
    }
}
