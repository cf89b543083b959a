package pl.norririo.traseo.core.architecture

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * One-off events of a view model (open a screen, show a message): each event is delivered once,
 * to one collector, and an event sent while nothing collects waits for the next collector.
 */
class EventFlow<T> {

    private val channel = Channel<T>(Channel.BUFFERED)

    suspend fun emitEvent(event: T) {
        channel.send(event)
    }

    fun asFlow(): Flow<T> = channel.receiveAsFlow()
}
