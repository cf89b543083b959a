/*
 * Registers the air-quality feature with the app by exposing its dependency module. It adds
 * nothing to startup or synchronization.
 */
package pl.norririo.dormeren.smog.moduleConfiguration

import android.os.Bundle
import org.koin.core.module.Module
import pl.norririo.framework.core.taskSystem.BackgroundTask
import pl.norririo.framework.core_dormeren_framework.component.ApplicationComponent
import pl.norririo.framework.core_dormeren_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.core_dormeren_framework.tasks.CoreDormerenServiceTaskProvider

/**
 * The air-quality feature as the app registers it: its Koin module; it has no background tasks.
 */
object SmogComponent : ApplicationComponent {
    /**
     * SmogModule() returns the same module instance on every call, because it is built once with
     * the SmogModule object.
     */
    override val modules: List<Module> = listOf(SmogModule())

    override fun getBackgroundTasks(extras: Bundle): List<BackgroundTask> = listOf()

    override fun initStartTasks(bundle: Bundle, wasFirstTimeRun: Boolean) {
    }

    /**
     * Null means the feature supplies no service task provider.
     */
    override fun getServiceTaskProvider(preferences: SynchronizationPreferences): CoreDormerenServiceTaskProvider? = null
}
