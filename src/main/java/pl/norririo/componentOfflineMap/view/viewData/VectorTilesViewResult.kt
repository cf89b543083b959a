/*
 * Results of the downloader's status that fold into the settings row's state, each one setting the
 * row's flags together.
 */
package pl.norririo.componentOfflineMap.view.viewData

import pl.norririo.componentOfflineMap.downloader.Progress

/** A change of the offline map's settings row. */
sealed class VectorTilesViewResult {

    object Idle : VectorTilesViewResult()

    class Downloading(val progress: Progress) : VectorTilesViewResult()

    class Ready(val sizeBytes: Long) : VectorTilesViewResult()

    fun toViewState(lastState: VectorTilesViewState): VectorTilesViewState = when (this) {
        /**
         * disabled is kept from lastState in every case. Idle clears the size and the progress,
         * while Downloading keeps the last size.
         */
        Idle -> lastState.copy(isDownloading = false, idle = true, isReadyToUse = false, progress = null, sizeBytes = 0)
        is Downloading -> lastState.copy(isDownloading = true, idle = false, isReadyToUse = false, progress = progress)
        is Ready -> lastState.copy(isDownloading = false, idle = false, isReadyToUse = true, progress = null, sizeBytes = sizeBytes)
    }
}
