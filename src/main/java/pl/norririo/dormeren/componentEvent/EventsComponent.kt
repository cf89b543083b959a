/*
 * Registers the events feature with the application through a single Koin module, EventsModule. It
 * contributes no background tasks, no service task provider and no startup work.
 */
package pl.norririo.dormeren.componentEvent

import android.os.Bundle
import org.koin.core.module.Module
import pl.norririo.framework.core.taskSystem.BackgroundTask
import pl.norririo.framework.core_dormeren_framework.component.ApplicationComponent
import pl.norririo.framework.core_dormeren_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.core_dormeren_framework.tasks.CoreDormerenServiceTaskProvider

class EventsComponent : ApplicationComponent {
    override val modules: List<Module> = listOf(EventsModule())

    /**
     * The extras bundle is not read, and the result is an empty list for any input.
     */
    override fun getBackgroundTasks(extras: Bundle): List<BackgroundTask> {
        return emptyList()
    }


    override fun getServiceTaskProvider(preferences: SynchronizationPreferences): CoreDormerenServiceTaskProvider? {
        return null
    }

    override fun initStartTasks(bundle: Bundle, wasFirstTimeRun: Boolean) {

    }
}
