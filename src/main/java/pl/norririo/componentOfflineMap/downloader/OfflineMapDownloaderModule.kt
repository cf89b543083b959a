package pl.norririo.componentOfflineMap.downloader

import org.koin.dsl.module
import pl.norririo.framework.core_dormeren_framework.configuration.DormerenApplication

/** The offline map's downloader, from the server's offline archive. */
object OfflineMapDownloaderModule {

    operator fun invoke() = module {
        single { VectorTilesDownloader(DormerenApplication.baseUrl + "tiles/offline.zip", get()) }
    }
}
