/*
 * Gathers the SQL-backed public-transport repositories and the bus router into one Koin module.
 * Each repository is registered as a single instance bound to its interface, so callers inject the
 * interface. invoke lets callers write PublicTransportRepositoryModule() to get that module.
 */
package pl.norririo.dormeren.publicTransportRepository

import org.koin.dsl.bind
import org.koin.dsl.module
import pl.norririo.dormeren.publicTransportCommon.busDirection.repository.BusDirectionRepository
import pl.norririo.dormeren.publicTransportCommon.busLine.repository.BusLineRepository
import pl.norririo.dormeren.publicTransportCommon.busStop.repository.BusStopRepository
import pl.norririo.dormeren.publicTransportCommon.busTime.BusTimeRepository
import pl.norririo.dormeren.publicTransportRepository.busDirection.SqlBusDirectionRepository
import pl.norririo.dormeren.publicTransportRepository.busLine.SqlBusLineRepository
import pl.norririo.dormeren.publicTransportRepository.busStop.SqlBusStopRepository
import pl.norririo.dormeren.publicTransportRepository.busTime.SqlBusTimeRepository
import pl.norririo.framework.dormeren_public_transport_database.PublicTransportDatabaseManager
import pl.norririo.framework.dormeren_public_transport_framework.routing.init.ControlledBusRouter

/** The public-transport repositories and the bus router, all over the public-transport database. */
object PublicTransportRepositoryModule {

    /**
     * Created once, when the object is first used, so every call returns the same module instance.
     */
    private val publicTransportRepositoryModule = module {
        // bind makes the singleton resolvable through the interface as well as through its own
        // class.
        single { SqlBusStopRepository() } bind BusStopRepository::class
        single { SqlBusLineRepository() } bind BusLineRepository::class
        single { SqlBusDirectionRepository() } bind BusDirectionRepository::class
        single { SqlBusTimeRepository() } bind BusTimeRepository::class
        // One router for the app: the router task rebuilds the one the searches use.
        single { ControlledBusRouter(PublicTransportDatabaseManager) }
    }

    /**
     * Returns the module built above, never a new one.
     */
    operator fun invoke() = publicTransportRepositoryModule
}
