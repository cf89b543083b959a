package pl.norririo.componentOfflineMap.downloader

/** How far a download is: unknown, or a percent. */
sealed class Progress {
    object Indeterminate : Progress()
    data class Percent(val value: Int) : Progress()
}
