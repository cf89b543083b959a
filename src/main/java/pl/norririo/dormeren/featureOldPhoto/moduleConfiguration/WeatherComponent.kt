/*
 * Registers the weather feature as an application component that contributes only its
 * dependency-injection module. It supplies no service task provider, does no start work and has no
 * background tasks.
 */
package pl.norririo.dormeren.featureOldPhoto.moduleConfiguration

import android.os.Bundle
import org.koin.core.module.Module
import pl.norririo.framework.core.taskSystem.BackgroundTask
import pl.norririo.framework.core_dormeren_framework.component.ApplicationComponent
import pl.norririo.framework.core_dormeren_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.core_dormeren_framework.tasks.CoreDormerenServiceTaskProvider

object WeatherComponent : ApplicationComponent {
    override fun getServiceTaskProvider(preferences: SynchronizationPreferences): CoreDormerenServiceTaskProvider? {
        return null
    }

    /**
     * Ignores both the bundle and the first-run flag.
     */
    override fun initStartTasks(bundle: Bundle, wasFirstTimeRun: Boolean) = Unit

    override fun getBackgroundTasks(extras: Bundle): List<BackgroundTask> = emptyList()

    /**
     * Built once, when this object is first initialized.
     */
    override val modules: List<Module> = listOf(WeatherModule.invoke())

}
