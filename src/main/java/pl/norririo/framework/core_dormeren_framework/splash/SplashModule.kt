/*
 * Registers SplashViewModel in a Koin module as a factory bound to ViewModel, with three injected
 * dependencies.
 */
package pl.norririo.framework.core_dormeren_framework.splash

import androidx.lifecycle.ViewModel
import org.koin.dsl.bind
import org.koin.dsl.module

object SplashModule {

    private val splashModule = module {
        factory { SplashViewModel(get(), get(), get()) } bind ViewModel::class
    }

    operator fun invoke() = splashModule
}
