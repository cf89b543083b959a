/*
 * Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging), which no registry
 * reachable here serves: only the members the project calls. There is no push service here: a
 * subscription to a valid topic name completes at once, an invalid name fails as with the real
 * library.
 */
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseMessaging private constructor() {

    fun subscribeToTopic(topic: String): Task<Void> = checkTopic(topic)

    fun unsubscribeFromTopic(topic: String): Task<Void> = checkTopic(topic)

    private fun checkTopic(topic: String): Task<Void> {
        val name = topic.removePrefix(TOPIC_PREFIX)
        return if (TOPIC_NAME.matches(name)) {
            Tasks.forResult(null)
        } else {
            Tasks.forException(IllegalArgumentException("Invalid topic name: $name"))
        }
    }

    companion object {
        private const val TOPIC_PREFIX = "/topics/"
        private val TOPIC_NAME = Regex("[a-zA-Z0-9-_.~%]{1,900}")
        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance(): FirebaseMessaging = instance
    }
}
