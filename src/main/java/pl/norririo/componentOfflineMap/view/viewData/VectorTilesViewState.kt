package pl.norririo.componentOfflineMap.view.viewData

import pl.norririo.componentOfflineMap.downloader.Progress

/**
 * The offline map's settings row: nothing downloaded ([idle]), a download running with its
 * [progress], or a map ready to use of [sizeBytes]. [disabled] hides the row.
 */
data class VectorTilesViewState(
    val disabled: Boolean = false,
    val isDownloading: Boolean = false,
    val idle: Boolean = true,
    val isReadyToUse: Boolean = false,
    val progress: Progress? = null,
    val sizeBytes: Long = 0
)
