/*
 * Registers one Koin factory for each view model of the public-transport screens in a single
 * module, and exposes that module through invoke, so callers write PublicTransportModule(). Each
 * constructor argument is resolved with get() from definitions registered elsewhere. Only
 * FoundConnectionsViewModel names a type explicitly, for its third argument.
 */
package pl.norririo.dormeren.application_public_transport.moduleConfiguration

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import pl.norririo.dormeren.application_public_transport.screenImplementation.busDirection.list.BusDirectionViewModel
import pl.norririo.dormeren.application_public_transport.screenImplementation.busLine.detail.BusLineDetailViewModel
import pl.norririo.dormeren.application_public_transport.screenImplementation.busLine.list.BusLineViewModel
import pl.norririo.dormeren.application_public_transport.screenImplementation.busStop.detail.BusStopDetailViewModel
import pl.norririo.dormeren.application_public_transport.screenImplementation.busStop.list.BusStopViewModel
import pl.norririo.dormeren.application_public_transport.screenImplementation.find_connection.ConnectionDetailViewModel
import pl.norririo.dormeren.application_public_transport.screenImplementation.foundConnections.FoundConnectionsViewModel
import pl.norririo.dormeren.application_public_transport.screenImplementation.intro.PublicTransportIntroViewModel
import pl.norririo.dormeren.application_public_transport.screenImplementation.map.PublicTransportMapViewModel
import pl.norririo.dormeren.application_public_transport.screenImplementation.timetable.TimetableViewModel
import pl.norririo.framework.dormeren_public_transport_framework.routing.init.ControlledBusRouter

/** The view models of the public-transport screens. */
object PublicTransportModule {

    /**
     * The module is built once, when the object is first used. Each viewModel entry is resolved
     * only when a screen asks for that view model, so a missing definition shows up at that
     * moment, not at startup.
     */
    private val publicTransportModule = module {
        viewModel { BusDirectionViewModel(get()) }
        viewModel { BusLineDetailViewModel(get(), get()) }
        viewModel { BusLineViewModel(get()) }
        viewModel { BusStopDetailViewModel(get(), get()) }
        viewModel { BusStopViewModel(get()) }
        viewModel { ConnectionDetailViewModel(get()) }
        // The explicit type argument makes Koin look up a ControlledBusRouter definition instead
        // of the type inferred from the constructor parameter.
        viewModel { FoundConnectionsViewModel(get(), get(), get<ControlledBusRouter>()) }
        viewModel { PublicTransportIntroViewModel(get()) }
        viewModel { PublicTransportMapViewModel(get()) }
        viewModel { TimetableViewModel(get(), get(), get()) }
    }

    /**
     * Each call returns the same module instance; no new module is built per call.
     */
    operator fun invoke() = publicTransportModule
}
