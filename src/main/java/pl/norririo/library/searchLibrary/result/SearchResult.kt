package pl.norririo.library.searchLibrary.result

import pl.norririo.library.presentationUtils.photo.Photo

/**
 * One thing a search found: its row shows [text], [description] and [icon]; once chosen, the
 * search field shows [selectedResultText].
 */
abstract class SearchResult {
    abstract val text: ResultText
    abstract val description: ResultText?
    abstract val icon: Photo?
    open val selectedResultText: ResultText
        get() = text
}
