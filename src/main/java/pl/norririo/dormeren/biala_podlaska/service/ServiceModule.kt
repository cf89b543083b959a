/*
 * Declares a Koin module that provides one shared ServiceTaskProvider built as a
 * DormerenServiceTaskProvider.
 */
package pl.norririo.dormeren.biala_podlaska.service

import org.koin.dsl.module.module
import pl.norririo.framework.core_dormeren_framework.tasks.ServiceTaskProvider

object ServiceModule {
    private val serviceModule = module {
        single<ServiceTaskProvider> {
            // get() resolves SynchronizationPreferences from Koin, so some loaded module must
            // provide it.
            DormerenServiceTaskProvider(get())
        }
    }

    /**
     * Calling ServiceModule() returns the module.
     */
    operator fun invoke() = serviceModule
}
