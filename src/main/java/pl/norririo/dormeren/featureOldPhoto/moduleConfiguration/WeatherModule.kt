/*
 * Registers the old-photo map view model with Koin.
 */
package pl.norririo.dormeren.featureOldPhoto.moduleConfiguration

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import pl.norririo.library.coroutinePermission.CoroutinePermissions
import pl.norririo.dormeren.featureOldPhoto.OldPhotoMapViewModel

internal object WeatherModule {

    /**
     * Returns the one module built when the object is first used, not a new one per call.
     */
    operator fun invoke() = module

    private val module = module {
        viewModel { OldPhotoMapViewModel(CoroutinePermissions.instance) }
    }
}
