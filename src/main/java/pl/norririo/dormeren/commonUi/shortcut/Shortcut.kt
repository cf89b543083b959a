package pl.norririo.dormeren.commonUi.shortcut

import androidx.annotation.StringRes
import pl.norririo.library.presentationUtils.photo.Photo

/**
 * A shortcut to a screen: its label, its icon and what a tap does.
 */
class Shortcut(
    @StringRes val label: Int,
    val photo: Photo,
    val onClick: () -> Unit,
)
