package pl.norririo.framework.dormeren_public_transport_framework.routing.init

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import pl.norririo.framework.core_database.databaseManager.AbstractDatabaseManager
import pl.norririo.framework.dormeren_public_transport_framework.routing.BusRouter

/**
 * Keeps the app's [BusRouter]. It is built from the database at first use and again by
 * [createBusRouter] after each update of the database.
 */
class ControlledBusRouter(private val databaseManager: AbstractDatabaseManager) {

    private val mutex = Mutex()
    private var busRouter: BusRouter? = null

    suspend fun createBusRouter() {
        val created = BusRouterCreator.create(databaseManager)
        mutex.withLock { busRouter = created }
    }

    /** Runs [action] on the router. */
    suspend fun <T> postOnBusRouter(action: (BusRouter) -> T): T {
        val router = mutex.withLock { busRouter } ?: run {
            createBusRouter()
            mutex.withLock { busRouter!! }
        }
        return action(router)
    }
}
