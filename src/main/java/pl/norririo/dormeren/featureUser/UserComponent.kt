/*
 * Registers the user feature as an application component during app startup. When androidx.startup
 * calls create, this instance adds itself to ApplicationComponents. Its only contribution is its
 * Koin module; it supplies no background tasks, no service task provider and no start-up work.
 */
package pl.norririo.dormeren.featureUser

import android.content.Context
import android.os.Bundle
import androidx.startup.Initializer
import org.koin.core.module.Module
import pl.norririo.framework.core.taskSystem.BackgroundTask
import pl.norririo.framework.core_dormeren_framework.component.ApplicationComponent
import pl.norririo.framework.core_dormeren_framework.component.ApplicationComponents
import pl.norririo.framework.core_dormeren_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.core_dormeren_framework.tasks.CoreDormerenServiceTaskProvider

class UserComponent : ApplicationComponent, Initializer<Unit> {

    /**
     * The module list is built once, when this component instance is constructed.
     */
    override val modules: List<Module> = listOf(UserModule())

    override fun create(context: Context) {
        ApplicationComponents.registerComponent(this)
    }

    override fun getBackgroundTasks(extras: Bundle): List<BackgroundTask> {
        return emptyList()
    }

    /**
     * Returning an empty list means this initializer does not wait for any other initializer.
     */
    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return mutableListOf()
    }

    /**
     * Returning null means this feature has no service task provider.
     */
    override fun getServiceTaskProvider(preferences: SynchronizationPreferences): CoreDormerenServiceTaskProvider? {
        return null
    }

    override fun initStartTasks(bundle: Bundle, wasFirstTimeRun: Boolean) {

    }
}
