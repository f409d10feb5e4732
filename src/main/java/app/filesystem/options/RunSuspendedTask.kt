package app.filesystem.options

import android.content.res.Configuration
import app.context.AppContextHolder
import app.host.ModuleHost
import app.registry.ModuleRegistry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * a and b must be the pair that the chosen branch casts to, otherwise a ClassCastException is
 * thrown.
 */
@Suppress("UNCHECKED_CAST")
private suspend fun CoroutineScope.runSuspendedTask(kind: Int, a: Any?, b: Any?) {
    // Any kind other than 0, 1 or 2 is treated as a configuration change.
    when (kind) {
        0 -> {
            val host = a as TaskHost
            val request = b as TaskRequest
            // runTaskBlock runs on Dispatchers.IO, and the caller suspends until it returns.
            withContext(Dispatchers.IO) { runTaskBlock(request, host) }
        }
        1 -> (a as suspend (ModuleRegistry) -> Unit)((b as AppContextHolder).appContext.current().moduleRegistry)
        2 -> ModuleHost.load(a as ModuleHost, b as String, true)
        // wait for the host before forwarding the configuration change
        else -> { (a as ModuleHost).readiness.m(); a.configurationListener.onConfigurationChanged(b as Configuration) }
    }
}
