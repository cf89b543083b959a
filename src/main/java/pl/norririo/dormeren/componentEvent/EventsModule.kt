/*
 * Declares a Koin module with the two event repositories as singletons and the four event view
 * models. Callers obtain the module by invoking the object.
 */
package pl.norririo.dormeren.componentEvent

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.bind
import org.koin.dsl.module
import pl.norririo.dormeren.commonModel.model.event.repository.AppEventRepository
import pl.norririo.dormeren.commonModel.model.event.repository.DefaultAppEventRepository
import pl.norririo.dormeren.guideCommon.event.repository.EventRepository
import pl.norririo.dormeren.componentEvent.calendar.EventCalendarViewModel
import pl.norririo.dormeren.componentEvent.detail.EventDetailViewModel
import pl.norririo.dormeren.componentEvent.list.EventListViewModel
import pl.norririo.dormeren.componentEvent.modifier.EventModifiersViewModel
import pl.norririo.dormeren.guideCommon.event.repository.SqlEventRepository

/** The events' repositories, over the guide database, and the events' view models. */
object EventsModule {

    private val eventsModule = module {
        single { SqlEventRepository() } bind EventRepository::class
        // Both constructor arguments are resolved from the graph with get(), so their types must
        // be declared in this module or in another loaded module.
        single { DefaultAppEventRepository(get(), get()) } bind AppEventRepository::class

        // Each get() is resolved by its parameter type, so all three dependencies must be declared
        // in a loaded module.
        viewModel { EventListViewModel(get(), get(), get()) }
        viewModel { EventCalendarViewModel() }
        viewModel { EventModifiersViewModel(get()) }
        viewModel { EventDetailViewModel(get(), get(), get()) }
    }

    /**
     * Returns the same module instance on every call.
     */
    operator fun invoke() = eventsModule
}
