/*
 * Declares Koin view model definitions for the settings screen.
 */
package pl.norririo.dormeren.featureSettings

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import pl.norririo.dormeren.featureSettings.viewModels.OfflineAudioViewModel
import pl.norririo.dormeren.featureSettings.viewModels.OfflineMapViewModel
import pl.norririo.dormeren.featureSettings.viewModels.OfflinePhotosViewModel

/** The view models of the settings' offline-data rows. */
object SettingsModule {

    /**
     * Builds a new module on each call; each get() is resolved by Koin when the view model is
     * created.
     */
    operator fun invoke() = module {
        viewModel { OfflinePhotosViewModel(get(), get()) }
        viewModel { OfflineAudioViewModel(get()) }
        viewModel { OfflineMapViewModel() }
    }
}
