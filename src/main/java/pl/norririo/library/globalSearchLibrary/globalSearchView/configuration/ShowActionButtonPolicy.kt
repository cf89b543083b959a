package pl.norririo.library.globalSearchLibrary.globalSearchView.configuration

/**
 * Which action buttons the query field and its label may show.
 */
enum class ShowActionButtonPolicy(val canShowSearch: Boolean, val canShowRemove: Boolean) {
    SHOW_REMOVE_AND_SEARCH(canShowSearch = true, canShowRemove = true),
    SHOW_REMOVE(canShowSearch = false, canShowRemove = true),
    SHOW_SEARCH(canShowSearch = true, canShowRemove = false),
}
