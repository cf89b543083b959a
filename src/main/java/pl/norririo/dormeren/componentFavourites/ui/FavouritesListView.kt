/*
 * An image view that shows either an empty or a full favourites icon. Callers choose the state
 * with one of two render methods, and each method also sets the matching accessibility
 * description.
 */
package pl.norririo.dormeren.componentFavourites.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import pl.norririo.library.dormerenTranslationsLibrary.R as DormerenTranslationsLibraryR
import pl.norririo.library.viewUtilsLibrary.imageResource
import pl.norririo.dormeren.commonModel.R

class FavouritesListView(
    context: Context,
    attrs: AttributeSet?
) : AppCompatImageView(context, attrs) {
    /**
     * Starts on the empty icon with no content description until a render method is called.
     */
    init {
        imageResource = R.drawable.ic_favourites
    }

    fun renderInFavourites() {
        imageResource = R.drawable.ic_favourites_full
        contentDescription =
            context.getString(DormerenTranslationsLibraryR.string.removed_from_favorites)
    }

    fun renderNotInFavourites() {
        imageResource = R.drawable.ic_favourites
        contentDescription =
            context.getString(DormerenTranslationsLibraryR.string.added_to_favorites)
    }
}
