package pl.norririo.framework.core_dormeren_framework.component

import android.app.Application
import android.os.Bundle
import kotlinx.coroutines.CoroutineScope
import org.koin.core.module.Module
import pl.norririo.framework.core.taskSystem.BackgroundTask
import pl.norririo.framework.core_dormeren_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.core_dormeren_framework.tasks.CoreDormerenServiceTaskProvider

/** A feature module that the app registers at start in [ApplicationComponents]. */
interface ApplicationComponent {

    val modules: List<Module>

    /** The tasks the background task executor may run for this component. */
    fun getBackgroundTasks(extras: Bundle): List<BackgroundTask>

    /** Adds the tasks to run at start to [bundle]. */
    fun initStartTasks(bundle: Bundle, wasFirstTimeRun: Boolean)

    fun getServiceTaskProvider(preferences: SynchronizationPreferences): CoreDormerenServiceTaskProvider?

    /** Sets up the component's databases. */
    fun onDatabaseManagerCreation(application: Application, url: String) {}

    /** Opens the component's databases. */
    suspend fun onDatabaseCreation() {}

    fun initializeGlobalListeners(scope: CoroutineScope) {}
}
