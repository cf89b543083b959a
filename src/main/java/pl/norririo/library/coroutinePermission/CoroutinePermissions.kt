/*
 * Turns Android's callback-based runtime permission requests into suspending calls. One instance,
 * made at app start by the nested initializer and reached through instance, watches the
 * application's activity lifecycle to know which ComponentActivity is resumed. Each request first
 * checks the current grants. It returns at once when all are held or no activity is resumed.
 * Otherwise it stores a resuming callback in pending and a launcher in launchers under one fresh
 * key, launches the system dialog and suspends until the result callback or cancellation removes
 * both entries. Keys still waiting are registered again when an activity is recreated from saved
 * state.
 */
package pl.norririo.library.coroutinePermission

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.startup.Initializer
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import pl.norririo.library.coroutinePermission.location.LocationPermission
import pl.norririo.library.coroutinePermission.staticPermission.SuspendPermissions

/**
 * Asks for runtime permissions through the activity that is in the foreground. Without one, a
 * permission that is not granted yet counts as refused.
 */
class CoroutinePermissions private constructor(private val application: Application) : SuspendPermissions {

    /**
     * Held weakly so it never keeps a finished activity alive; cleared on pause only when the
     * paused activity is the one held, so a late pause of an older activity does not erase a newer
     * one.
     */
    private var resumedActivity: WeakReference<ComponentActivity>? = null
    /**
     * Gives each request its own registry key, e.g. coroutinePermission#1, then #2.
     */
    private val requestCounter = AtomicInteger()
    /**
     * Both maps use the same request key; an entry lives from the request until its answer arrives
     * or the caller is cancelled.
     */
    private val pending = ConcurrentHashMap<String, (Map<String, Boolean>) -> Unit>()
    private val launchers = ConcurrentHashMap<String, androidx.activity.result.ActivityResultLauncher<Array<String>>>()

    init {
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) {
                if (activity is ComponentActivity) resumedActivity = WeakReference(activity)
            }

            override fun onActivityPaused(activity: Activity) {
                if (resumedActivity?.get() === activity) resumedActivity = null
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                // After recreation from saved state, the new activity's registry needs a callback
                // under each waiting key, or the answer to a dialog opened before recreation would
                // reach no continuation.
                if (activity is ComponentActivity && savedInstanceState != null) pending.keys.forEach { register(activity, it) }
            }
            override fun onActivityStarted(activity: Activity) = Unit
            override fun onActivityStopped(activity: Activity) = Unit
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
            override fun onActivityDestroyed(activity: Activity) = Unit
        })
    }

    override suspend fun requestCamera(): Boolean =
        request(arrayOf(Manifest.permission.CAMERA))[Manifest.permission.CAMERA] == true

    override suspend fun requestLocation(): LocationPermission {
        val result = request(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION))
        return when {
            // Fine wins over coarse: allowing only approximate location gives COARSE, and allowing
            // neither gives NONE.
            result[Manifest.permission.ACCESS_FINE_LOCATION] == true -> LocationPermission.FINE
            result[Manifest.permission.ACCESS_COARSE_LOCATION] == true -> LocationPermission.COARSE
            else -> LocationPermission.NONE
        }
    }

    suspend fun requestNotifications(): Boolean =
        request(arrayOf(Manifest.permission.POST_NOTIFICATIONS))[Manifest.permission.POST_NOTIFICATIONS] == true

    /**
     * Runs on the main thread, where the lifecycle callbacks write resumedActivity and the
     * activity's result registry is used; e.g. camera not granted and no resumed activity returns
     * {CAMERA=false} without asking.
     */
    private suspend fun request(permissions: Array<String>): Map<String, Boolean> = withContext(Dispatchers.Main) {
        val granted = permissions.associateWith { isGranted(it) }
        val activity = resumedActivity?.get()
        if (granted.values.all { it } || activity == null) return@withContext granted

        suspendCancellableCoroutine { continuation ->
            val key = "coroutinePermission#${requestCounter.incrementAndGet()}"
            // An answer for a permission the system did not ask about again keeps its state.
            pending[key] = { result -> continuation.resume(granted + result) }
            // Cancellation drops both entries, so a later answer under this key finds nothing to
            // resume.
            continuation.invokeOnCancellation {
                pending.remove(key)
                launchers.remove(key)?.unregister()
            }
            register(activity, key)
            // Null if the callback already ran during register; then nothing is launched.
            launchers[key]?.launch(permissions)
        }
    }

    private fun register(activity: ComponentActivity, key: String) {
        // The callback clears its own entries before resuming, so each key is answered at most
        // once.
        val launcher = activity.activityResultRegistry.register(key, ActivityResultContracts.RequestMultiplePermissions()) { result ->
            launchers.remove(key)?.unregister()
            pending.remove(key)?.invoke(result)
        }
        // Keeps the launcher only while a request still waits on the key; if the callback already
        // ran during registration and took the pending entry, the launcher is unregistered at
        // once.
        if (pending.containsKey(key)) launchers[key] = launcher else launcher.unregister()
    }

    private fun isGranted(permission: String) =
        ContextCompat.checkSelfPermission(application, permission) == PackageManager.PERMISSION_GRANTED

    companion object {
        /**
         * Set by Initializator.create; reading it before then throws.
         */
        lateinit var instance: CoroutinePermissions
            private set
    }

    /**
     * Made by androidx.startup when the app starts (see the manifest), so that [instance] sees
     * every activity from the first one on.
     */
    class Initializator : Initializer<CoroutinePermissions> {
        /**
         * The cast to Application is needed to register the lifecycle callbacks.
         */
        override fun create(context: Context): CoroutinePermissions =
            CoroutinePermissions(context.applicationContext as Application).also { instance = it }

        /**
         * No other initializer has to run first.
         */
        override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
    }
}
