package pl.norririo.library.coroutinePush

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import pl.norririo.library.coroutinePush.event.PushEvent

/**
 * Push topics through Firebase Messaging, with suspending calls. The push service keeps no list the
 * device can read back, so the events this device has signed up for are kept here as well
 * (SharedPreferences), written only after the service has confirmed the change.
 */
class CoroutinePush(context: Context) {

    private val preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    val subscribedEvents: Set<PushEvent>
        get() = topics().map { PushEvent(it) }.toSet()

    /** Throws what the push service reported when it could not subscribe. */
    suspend fun subscribe(event: PushEvent) {
        FirebaseMessaging.getInstance().subscribeToTopic(event.topic).await()
        saveTopics(topics() + event.topic)
    }

    /** Throws what the push service reported when it could not unsubscribe. */
    suspend fun unsubscribe(event: PushEvent) {
        FirebaseMessaging.getInstance().unsubscribeFromTopic(event.topic).await()
        saveTopics(topics() - event.topic)
    }

    private fun topics(): Set<String> = preferences.getStringSet(SUBSCRIBED_TOPICS, null).orEmpty()

    private fun saveTopics(topics: Set<String>) =
        preferences.edit().putStringSet(SUBSCRIBED_TOPICS, topics).apply()

    private suspend fun <T> Task<T>.await(): T = suspendCancellableCoroutine { continuation ->
        addOnCompleteListener { task ->
            val exception = task.exception
            if (exception == null) continuation.resume(task.result) else continuation.resumeWithException(exception)
        }
    }

    private companion object {
        const val PREFERENCES = "COROUTINE_PUSH"
        const val SUBSCRIBED_TOPICS = "SUBSCRIBED_TOPICS"
    }
}
