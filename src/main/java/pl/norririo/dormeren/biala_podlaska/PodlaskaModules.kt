/*
 * A Koin module that binds PushFacade as a singleton resolving to PodlaskaPushFacade.
 */
package pl.norririo.dormeren.biala_podlaska

import org.koin.dsl.module.module

import rx_fcm.client.PushFacade

object PodlaskaModules {

    val pushModule = module {
        single<PushFacade> {
            PodlaskaPushFacade
        }
    }
}
