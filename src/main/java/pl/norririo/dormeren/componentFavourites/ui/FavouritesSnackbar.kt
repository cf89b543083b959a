/*
 * Shows the short messages that confirm a favourites change on the given view, with texts from the
 * two translation libraries.
 */
package pl.norririo.dormeren.componentFavourites.ui

import android.content.Context
import android.view.View
import com.google.android.material.snackbar.Snackbar
import pl.norririo.library.dormerenTranslationsLibrary.R as DormerenTranslationsLibraryR
import pl.norririo.library.translationsLibrary.R as TranslationsLibraryR

/** Tells that an item was added to the favourites (with an action to show them) or removed. */
class FavouritesSnackbar(
    private val context: Context,
    private val view: View?
) {

    fun showAdded(onAction: () -> Unit) {
        // Without a view there is nothing to anchor the snackbar to, so nothing is shown.
        val anchor = view ?: return
        // The long duration leaves time to tap the action.
        Snackbar.make(anchor, context.getString(DormerenTranslationsLibraryR.string.added_to_favorites), Snackbar.LENGTH_LONG)
            .setAction(context.getString(TranslationsLibraryR.string.favourite)) { onAction() }
            .show()
    }

    fun showRemoved() {
        val anchor = view ?: return
        Snackbar.make(anchor, context.getString(DormerenTranslationsLibraryR.string.removed_from_favorites), Snackbar.LENGTH_SHORT)
            .show()
    }
}
