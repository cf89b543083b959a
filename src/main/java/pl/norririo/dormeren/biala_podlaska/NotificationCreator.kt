/*
 * Turns incoming FCM messages into Android notifications. parseNotificationData logs the message
 * and then routes it by its payload. Icon, colour, channel and title come from resources through
 * BaseDormerenApplication.application, which must be set before any method here runs.
 */
package pl.norririo.dormeren.biala_podlaska

import android.app.PendingIntent
import android.content.Intent
import android.graphics.Color
import android.media.RingtoneManager

import pl.norririo.framework.core_dormeren_framework.configuration.BaseDormerenApplication
import pl.norririo.library.view_utils_library.loadColor
import pl.norririo.dormeren.framework.screen.smog.list.SmogListActivity

import rx_fcm.Message
import rx_fcm.client.AbstractNotificationCreator

object NotificationCreator : AbstractNotificationCreator() {

    override fun getSmallIconResId() = R.drawable.notification_icon

    override fun getBaseNotColor() = Color.RED

    override fun getChannelId(): String {
        return BaseDormerenApplication.application.getString(R.string.channel_id)
    }

    override fun getTitle(): String {
        return BaseDormerenApplication.application.getString(R.string.app_name)
    }

    override fun getChannelName(): String {
        return BaseDormerenApplication.application.getString(R.string.dormeren_events)
    }

    override fun parseNotificationData(message: Message) {
        // The keys, sender, body and title are gathered only for the debug print below.
        val keys = message.payload().keySet().toList().toString()
        val from = message.from()
        val body = message.notification().body
        val title = message.notification().title
        println("PUSH IN PARSER $keys $from body $body title $title ")

        val payload = message.payload()
        // A missing body becomes empty, so the check below drops it just like an empty body.
        val body2 = message.notification().body ?: ""

        val sensorId = payload.getString("sensor_id")
        // A missing flag becomes empty, so only the literal "1" turns sound on in createSmogNot.
        val withSound = payload.getString("withSound") ?: ""

        if (body2.isNotEmpty()) {
            // For example, sensor_id "12" gives a smog notification, while "0" or no sensor_id
            // falls back to the normal one.
            if (sensorId != null && sensorId != "0") {
                createSmogNot(body2, withSound)
            } else {
                createNormalNot(BaseDormerenApplication.application, body2)
            }
        }
    }

    fun createSmogNot(message: String, withSound: String) {
            val application = BaseDormerenApplication.application
            val snoozeIntent = Intent(application, SmogListActivity::class.java)
            snoozeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // Android matches PendingIntents by their intent's action. Without a fresh action per
            // call, request code 0 would return an earlier matching PendingIntent instead of a new
            // one.
            snoozeIntent.action = System.currentTimeMillis().toString()
            // FLAG_ONE_SHOT lets this intent be sent only once.
            val piOpen = PendingIntent.getActivity(application, 0, snoozeIntent, PendingIntent.FLAG_ONE_SHOT)

        val builder = getBaseBuilder(application, message)
        builder.setContentIntent(piOpen)
        if (withSound == "1") {
            builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
        }
        // The accent colour is set from colorPrimary after the base builder is created.
        builder.setColor(application.loadColor(pl.norririo.dormeren.biala_podlaska.R.color.colorPrimary))
        val not = builder.build()
        showNotification(application, not)
    }
}
