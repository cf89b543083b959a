package pl.norririo.componentMainMap.configuration

import android.os.Bundle
import org.koin.core.module.Module
import pl.norririo.framework.core.taskSystem.BackgroundTask
import pl.norririo.framework.core_dormeren_framework.component.ApplicationComponent
import pl.norririo.framework.core_dormeren_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.core_dormeren_framework.tasks.CoreDormerenServiceTaskProvider

/** The main map's part of the app: its Koin module; it has no tasks of its own. */
object MainMapComponent : ApplicationComponent {

    override val modules: List<Module> = listOf(MainMapModule())

    override fun getBackgroundTasks(extras: Bundle): List<BackgroundTask> = emptyList()

    override fun initStartTasks(bundle: Bundle, wasFirstTimeRun: Boolean) {}

    override fun getServiceTaskProvider(preferences: SynchronizationPreferences): CoreDormerenServiceTaskProvider? = null
}
