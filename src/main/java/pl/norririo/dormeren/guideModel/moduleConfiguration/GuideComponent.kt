/*
 * Plugs the guide feature into the application's component lifecycle by supplying its Koin
 * modules, setting up its database and handing out its background and service task providers.
 * onDatabaseManagerCreation configures the shared DormerenDatabaseManager object, which
 * onDatabaseCreation asks to create the database. Start tasks do nothing here, and the extras and
 * bundle arguments are never read.
 */
package pl.norririo.dormeren.guideModel.moduleConfiguration

import android.app.Application
import android.os.Bundle

import org.koin.core.module.Module

import pl.norririo.framework.core.taskSystem.BackgroundTask
import pl.norririo.framework.core_database.databaseManager.DatabaseManagerInitializator
import pl.norririo.framework.core_database.main.DatabaseConfiguration
import pl.norririo.framework.core_database.main.DatabaseInterferer
import pl.norririo.framework.core_dormeren_framework.component.ApplicationComponent
import pl.norririo.framework.core_dormeren_framework.configuration.DormerenApplication
import pl.norririo.framework.core_dormeren_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.core_dormeren_framework.tasks.CoreDormerenServiceTaskProvider
import pl.norririo.framework.guide.backgroundTasks.GuideTaskProvider
import pl.norririo.framework.dormeren_database.DormerenDatabaseManager
import pl.norririo.framework.dormeren_database.interferer.PlannerInterferer

object GuideComponent: ApplicationComponent {

    /**
     * Built once when the object is first used, so every read returns the same list holding one
     * GuideModule.
     */
    override val modules: List<Module> = listOf(GuideModule())

    override suspend fun onDatabaseCreation() {
        DormerenDatabaseManager.createDatabase()
    }

    override fun onDatabaseManagerCreation(application: Application, url: String) {
        // Registers a single database configuration at version 45, taking the mocks path from
        // DormerenApplication.baseUrl and listing PlannerInterferer as its only interferer.
        DormerenDatabaseManager.initialize(
            DatabaseManagerInitializator(
                application = application,
                configuration = listOf(
                    DatabaseConfiguration(
                        databaseVersion = 45,
                        mocksPath = DormerenApplication.baseUrl,
                        interferer = mutableListOf<DatabaseInterferer>(
                            PlannerInterferer
                        )
                    )
                )
            )
        )
    }

    override fun getBackgroundTasks(extras: Bundle): List<BackgroundTask> {
        // A new GuideTaskProvider is created on each call.
        return GuideTaskProvider().getTasks()
    }

    override fun initStartTasks(bundle: Bundle, wasFirstTimeRun: Boolean) {}

    override fun getServiceTaskProvider(preferences: SynchronizationPreferences): CoreDormerenServiceTaskProvider {
        return GuideSerivceTaskProvider(preferences)
    }

}
