package pl.norririo.componentOfflineMap.configuration

import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import pl.norririo.componentOfflineMap.directory.VectorMapTilesDirectory
import pl.norririo.componentOfflineMap.server.TilesHttpRouter
import pl.norririo.componentOfflineMap.view.VectorTilesViewModel
import pl.norririo.dormeren.commonUi.server.LocalServer

/** The offline map's files, the local server that serves them and the settings' view model. */
object OfflineMapModule {

    operator fun invoke() = module {
        single { VectorMapTilesDirectory(androidContext().filesDir) }
        single { TilesHttpRouter(get()) }
        single { LocalServer() }
        viewModel { VectorTilesViewModel(get(), get()) }
    }
}
