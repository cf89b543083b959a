/*
 * Plugs the report-problem feature into the application as a component that adds one Koin module
 * and nothing else.
 */
package pl.norririo.dormeren.featureReportProblem.moduleConfiguration

import android.os.Bundle

import org.koin.core.module.Module

import pl.norririo.framework.core.taskSystem.BackgroundTask
import pl.norririo.framework.core_dormeren_framework.component.ApplicationComponent
import pl.norririo.framework.core_dormeren_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.core_dormeren_framework.tasks.CoreDormerenServiceTaskProvider

object ReportProblemComponent : ApplicationComponent {
    override val modules: List<Module> = listOf(ReportProblemModule())

    /**
     * Returns an empty list, so this feature schedules no background work whatever the extras
     * hold.
     */
    override fun getBackgroundTasks(extras: Bundle): List<BackgroundTask> {
        return listOf()
    }

    override fun initStartTasks(bundle: Bundle, wasFirstTimeRun: Boolean) {
    }

    /**
     * Null means this component supplies no service task provider.
     */
    override fun getServiceTaskProvider(preferences: SynchronizationPreferences): CoreDormerenServiceTaskProvider? {
        return null
    }
}
