/*
 * Runs the app's background work as a foreground service that reports its progress through
 * notifications. loadTaskList builds one list from three sources: the general Dormeren tasks, a
 * map download task configured from the given Bundle and the app settings, and the public
 * transport tasks. notificationProvider creates a notification builder for the channel id it is
 * given, with the app's colour and icons. Other code launches the service through start, which
 * passes its Bundle along in the launch Intent.
 */
package pl.norririo.dormeren.biala_podlaska.service

import android.content.Context
import android.graphics.BitmapFactory
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.model.LatLngBounds
import pl.norririo.framework.core.staticFactories.IntentFactory
import pl.norririo.framework.core.taskSystem.BackgroundTask
import pl.norririo.framework.core.taskSystem.NotificationExecuteBackgroundTaskService
import pl.norririo.framework.core.taskSystem.TaskEmitter
import pl.norririo.framework.dormeren_framework.backgroundTasks.DormerenTaskProvider
import pl.norririo.framework.dormeren_public_transport_framework.backgroundTasks.PublicTransportTaskProvider
import pl.norririo.dormeren.biala_podlaska.ApplicationSettings
import pl.norririo.dormeren.biala_podlaska.R

class BackgroundTaskService : NotificationExecuteBackgroundTaskService() {

    override val UPDATE_NOTIFICATION_ID = 1

    /**
     * The lambda's argument is passed as the channel id of NotificationCompat.Builder. The
     * launcher icon is decoded into a new Bitmap each time a builder is created.
     */
    override val notificationProvider: (String) -> NotificationCompat.Builder = {
        NotificationCompat.Builder(this, it)
            .setColor(ContextCompat.getColor(this, R.color.black))
            .setSmallIcon(R.drawable.notification_icon)
            .setLargeIcon(BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher))
    }

    override val channelName = "Aktualizacje"

    override fun loadTaskList(extras: Bundle): List<BackgroundTask> {
        // Bounds passed in the extras take precedence over the configured defaults
        val updatedOfflineMapsBounds = Bundle().apply {
            // The `as?` cast gives null when the key is missing or holds something other than
            // LatLngBounds, so either case falls back to ApplicationSettings.offlineMapsBounds.
            putParcelable("offlineMapsBounds",
                extras.get("offlineMapsBounds") as? LatLngBounds ?: ApplicationSettings.offlineMapsBounds
            )
            // The zoom limits always come from ApplicationSettings, even when the extras carry
            // values under these keys.
            putSerializable("minOfflineMapsZoom", ApplicationSettings.minOfflineMapsZoom)
            putSerializable("maxOfflineMapsZoom", ApplicationSettings.maxOfflineMapsZoom)
        }
        val dormerenTaskProvider = DormerenTaskProvider()
        // The result is the Dormeren tasks, then the single map download task, then the public
        // transport tasks, joined in that order.
        return dormerenTaskProvider.getTasks() + dormerenTaskProvider.getDownloadMapTask(updatedOfflineMapsBounds) +
                PublicTransportTaskProvider().getTasks()
    }

    override val emitter: TaskEmitter = TaskEmitter.BackgroundTaskEmitter

    companion object {
        fun start(context: Context, bundle: Bundle) {
            // From Android 8, a service started this way must call startForeground soon after it
            // starts, or the system stops it.
            ContextCompat.startForegroundService(context, IntentFactory.createWithBundle(context, BackgroundTaskService::class.java, bundle))
        }
    }
}
