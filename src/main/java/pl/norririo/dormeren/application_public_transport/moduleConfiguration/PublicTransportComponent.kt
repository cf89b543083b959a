/*
 * Plugs the public transport feature into the application framework by supplying its Koin modules,
 * its background tasks, a service task provider and its database setup. The framework calls these
 * overrides, so nothing here runs on its own. onDatabaseManagerCreation registers the database
 * configuration with PublicTransportApplication, and onDatabaseCreation asks
 * PublicTransportDatabaseManager to create the database.
 */
package pl.norririo.dormeren.application_public_transport.moduleConfiguration

import android.app.Application
import android.os.Bundle
import org.koin.core.module.Module
import pl.norririo.framework.core.taskSystem.BackgroundTask
import pl.norririo.framework.core_database.main.DatabaseConfiguration
import pl.norririo.framework.core_dormeren_framework.component.ApplicationComponent
import pl.norririo.framework.core_dormeren_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.core_dormeren_framework.tasks.CoreDormerenServiceTaskProvider
import pl.norririo.framework.dormeren_public_transport_database.PublicTransportDatabaseManager
import pl.norririo.framework.dormeren_public_transport_framework.backgroundTasks.PublicTransportTaskProvider
import pl.norririo.framework.dormeren_public_transport_framework.initializator.PublicTransportApplication
import pl.norririo.framework.dormeren_public_transport_framework.initializator.PublicTransportInitializator
import pl.norririo.dormeren.publicTransportRepository.PublicTransportRepositoryModule

object PublicTransportComponent : ApplicationComponent {

    /**
     * Created once when the object is initialised, so every read returns the same module
     * instances.
     */
    override val modules: List<Module> = listOf(
        PublicTransportModule(),
        PublicTransportRepositoryModule()
    )

    /**
     * Builds a new PublicTransportTaskProvider on every call and returns its task list.
     */
    override fun getBackgroundTasks(extras: Bundle): List<BackgroundTask> = PublicTransportTaskProvider().getTasks()

    /**
     * Returns a new provider bound to the given synchronization preferences on each call, so no
     * provider is shared between calls.
     */
    override fun getServiceTaskProvider(preferences: SynchronizationPreferences): CoreDormerenServiceTaskProvider {
        return PublicTransportServiceTaskProvider(preferences)
    }

    override suspend fun onDatabaseCreation() {
        PublicTransportDatabaseManager.createDatabase()
    }

    override fun onDatabaseManagerCreation(application: Application, url: String) {
        // Registers exactly one database configuration at version 5 with an empty migrations list;
        // the url is passed through from the caller unchanged, and the structure and content are
        // named by the two JSON file names.
        PublicTransportApplication.initialize(
            PublicTransportInitializator(
                application = application,
                configuration = listOf(
                    DatabaseConfiguration(
                        databaseVersion = 5,
                        databaseName = "public_transport_dormeren.db",
                        databaseStructureName = "public_transport_structure.json",
                        databaseContentName = "public_transport_database.json",
                        url = url,
                        migrations = mutableListOf(),
                        preferencesName = "public_transport_database_manager_preferences"
                    )
                )
            )
        )
    }

    /**
     * No start tasks are scheduled here, whatever the value of wasFirstTimeRun.
     */
    override fun initStartTasks(bundle: Bundle, wasFirstTimeRun: Boolean) {
    }
}
