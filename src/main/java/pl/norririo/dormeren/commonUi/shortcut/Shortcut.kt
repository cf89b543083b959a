package pl.norririo.dormeren.commonUi.shortcut

import androidx.annotation.StringRes
import pl.norririo.library.androidUtilsLibrary.Text
import pl.norririo.library.presentationUtils.photo.Photo

/**
 * A shortcut to a screen: its label, its icon and what a tap does.
 */
class Shortcut(
    val label: Text,
    val photo: Photo,
    val onClick: () -> Unit,
) {
    constructor(@StringRes label: Int, photo: Photo, onClick: () -> Unit) : this(Text.Resource(label), photo, onClick)
    constructor(icon: Photo, label: String, clickListener: () -> Unit) : this(Text.String(label), icon, clickListener)
}
