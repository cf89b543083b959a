package pl.norririo.coroutinedispatchers

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * One place to take dispatchers from, so that they can be swapped as a whole.
 */
object DispatcherProvider {
    val IO: CoroutineDispatcher get() = Dispatchers.IO
}
