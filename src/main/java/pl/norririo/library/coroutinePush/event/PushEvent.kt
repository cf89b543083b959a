package pl.norririo.library.coroutinePush.event

/** A kind of push message the device can sign up for: one push topic. */
data class PushEvent(val topic: String)
