package pl.norririo.componentOfflineMap.view

import pl.norririo.componentOfflineMap.downloader.VectorTilesDownloader
import pl.norririo.componentOfflineMap.view.viewData.VectorTilesViewResult

/** The settings row's change for a downloader status; a failed download leaves the row idle. */
internal fun VectorTilesDownloader.Status.toViewResult(): VectorTilesViewResult? = when (this) {
    VectorTilesDownloader.Status.NotDownloaded -> VectorTilesViewResult.Idle
    is VectorTilesDownloader.Status.Downloading -> VectorTilesViewResult.Downloading(progress)
    is VectorTilesDownloader.Status.Downloaded -> VectorTilesViewResult.Ready(sizeBytes)
    is VectorTilesDownloader.Status.Failed -> VectorTilesViewResult.Idle
}
