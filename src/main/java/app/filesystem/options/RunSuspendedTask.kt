package app.filesystem.options

import android.content.res.Configuration
import app.context.AppContextHolder
import app.host.ModuleHost
import app.registry.ModuleRegistry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * target and argument must be the pair that the chosen branch casts to, otherwise a
 * ClassCastException is thrown.
 */
@Suppress("UNCHECKED_CAST")
private suspend fun CoroutineScope.runSuspendedTask(kind: Int, target: Any?, argument: Any?) {
    // Any kind other than 0, 1 or 2 is treated as a configuration change.
    when (kind) {
        0 -> {
            val host = target as TaskHost
            val request = argument as TaskRequest
            // runTaskBlock runs on Dispatchers.IO, and the caller suspends until it returns.
            withContext(Dispatchers.IO) { runTaskBlock(request, host) }
        }
        1 -> (target as suspend (ModuleRegistry) -> Unit)((argument as AppContextHolder).appContext.current().moduleRegistry)
        2 -> ModuleHost.load(target as ModuleHost, argument as String, true)
        // wait for the host before forwarding the configuration change
        else -> { (target as ModuleHost).readiness.await(); target.configurationListener.onConfigurationChanged(argument as Configuration) }
    }
}
