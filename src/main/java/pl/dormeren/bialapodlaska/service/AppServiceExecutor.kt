/*
 * execute only enqueues a bundle into an unbounded channel, and a coroutine started in the
 * constructor drains it in arrival order. For each bundle, run matches the requested task names
 * against the tasks the components return for that bundle and executes them synchronously. All
 * states go out through one shared emitter, with IDLE sent only after a bundle finished without
 * any failure.
 */
package pl.dormeren.bialapodlaska.service

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import pl.norririo.framework.core.extensions.getServiceTaskNames
import pl.norririo.framework.core.taskSystem.TaskEmitter
import pl.norririo.framework.core.taskSystem.TaskServiceState
import pl.norririo.framework.core.taskSystem.TaskState
import pl.norririo.framework.core_dormeren_framework.backgroundTask.BackgroundTaskExecutor
import pl.norririo.framework.core_dormeren_framework.component.ApplicationComponents
import pl.norririo.framework.core_dormeren_framework.settings.cache.SynchronizationPreferences

/**
 * Runs the background tasks of the registered components, one bundle after another, on a
 * background thread, and reports their state through [TaskEmitter.BackgroundTaskEmitter]. A task
 * asked for in a bundle that no component has is skipped. While the user synchronises over Wi-Fi
 * only and the device is not on Wi-Fi, no task runs.
 */
class AppServiceExecutor : BackgroundTaskExecutor, KoinComponent {

    private val context: Context by inject()
    private val preferences: SynchronizationPreferences by inject()

    /**
     * Unlimited capacity, and the channel is never closed, so trySend in execute never fails for
     * lack of room and callers never block.
     */
    private val bundles = Channel<Bundle>(Channel.UNLIMITED)
    private val emitter = TaskEmitter.BackgroundTaskEmitter

    init {
        // A single consumer coroutine, so bundles never overlap; the scope is never cancelled, so
        // it lives as long as this object.
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            for (bundle in bundles) run(bundle)
        }
    }

    override fun execute(bundle: Bundle) {
        bundles.trySend(bundle)
    }

    private fun run(bundle: Bundle) {
        // The Wi-Fi check happens when a bundle is run, not when it is queued; with an empty task
        // list the loops below emit nothing and the bundle ends in IDLE.
        val tasks = if (preferences.synchronizeOverWifiOnly() && !isOnWifi()) emptyList() else ApplicationComponents.getBackgroundTasks(bundle)
        var failed = false
        // Tasks run in the order of the names in the bundle; a name matching several tasks runs
        // each in turn, and a name matching none is skipped without any state.
        bundle.getServiceTaskNames().forEach { name ->
            tasks.filter { it.key.name == name }.forEach { task ->
                emitter.emit(TaskServiceState.WORKING(TaskState(task.key, 0)))
                try {
                    task.doExecute(
                        { emitter.emit(TaskServiceState.WORKING(it)) },
                        {
                            // A failure reported through the callback counts the same as a thrown
                            // exception: the remaining tasks still run, but the bundle ends
                            // without IDLE.
                            failed = true
                            emitter.emit(it)
                        }
                    )
                } catch (e: Exception) {
                    failed = true
                    emitter.emit(TaskServiceState.ERROR(task.key, e))
                }
            }
        }
        // Example: with tasks A and B where A fails, B still runs and may emit WORKING, yet no
        // IDLE follows for this bundle.
        if (!failed) emitter.emit(TaskServiceState.IDLE)
    }

    private fun isOnWifi(): Boolean {
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network, or one with no capabilities, yields null and so counts as not on
        // Wi-Fi.
        return connectivity.getNetworkCapabilities(connectivity.activeNetwork)
            ?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true
    }
}
