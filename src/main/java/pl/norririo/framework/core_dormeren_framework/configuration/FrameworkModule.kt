/*
 * Declares the Koin definitions the framework adds to every app, reached by calling
 * FrameworkModule() like a function.
 */
package pl.norririo.framework.core_dormeren_framework.configuration

import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.bind
import org.koin.dsl.module
import pl.norririo.framework.core.taskSystem.TaskEmitter
import pl.norririo.framework.core.taskSystem.TaskServiceObserver
import pl.norririo.framework.core_database.databaseManager.DatabaseUpdateTime
import pl.norririo.framework.core_dormeren_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.core_dormeren_framework.settings.viewModel.database.SettingsDatabaseViewModel
import pl.norririo.framework.core_dormeren_framework.tasks.ComponentsServiceTaskProvider
import pl.norririo.framework.core_dormeren_framework.tasks.ServiceTaskProvider
import pl.norririo.framework.core_dormeren_framework.update.networking.UpdateTimeNetworking

/** What the framework gives every app: the update check and the state of the background tasks. */
object FrameworkModule {

    private val frameworkModule = module {
        // One instance for the container, built from the Android context Koin was started with.
        single { SynchronizationPreferences(androidContext()) }
        // A new instance per injection, using the base URL at that moment, so
        // DormerenApplication.onCreate must have run first.
        factory { UpdateTimeNetworking(DormerenApplication.baseUrl) }
        factory { DatabaseUpdateTime() }
        // Also bound to ServiceTaskProvider, which the view model's third get() resolves. Its own
        // get() resolves the SynchronizationPreferences single.
        factory { ComponentsServiceTaskProvider(get()) } bind ServiceTaskProvider::class
        single<TaskServiceObserver> { TaskEmitter.BackgroundTaskEmitter }
        // The four get() calls resolve, in constructor order, UpdateTimeNetworking,
        // DatabaseUpdateTime, ServiceTaskProvider and TaskServiceObserver.
        viewModel { SettingsDatabaseViewModel(get(), get(), get(), get()) }
    }

    operator fun invoke() = frameworkModule
}
