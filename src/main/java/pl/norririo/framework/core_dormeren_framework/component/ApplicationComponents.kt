/*
 * Registry of feature components in registration order. modules and getBackgroundTasks flatten the
 * components' lists in that same order.
 */
package pl.norririo.framework.core_dormeren_framework.component

import android.os.Bundle
import org.koin.core.module.Module
import pl.norririo.framework.core.taskSystem.BackgroundTask

/** The components the app registered, in the order of registration. */
object ApplicationComponents {

    private val components = mutableListOf<ApplicationComponent>()

    /**
     * Returns a copy, so a caller iterating it is unaffected by later registrations.
     */
    val all: List<ApplicationComponent>
        get() = components.toList()

    val modules: List<Module>
        get() = components.flatMap { it.modules }

    fun registerComponent(component: ApplicationComponent) {
        // Keeps at most one component per class: a second instance of a registered class is
        // ignored.
        if (components.none { it::class == component::class }) components.add(component)
    }

    fun getBackgroundTasks(extras: Bundle): List<BackgroundTask> =
        components.flatMap { it.getBackgroundTasks(extras) }
}
