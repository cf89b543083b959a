package pl.norririo.library.presentationUtils.photo

import androidx.annotation.DrawableRes

/**
 * An image to show: a drawable of the app, an address on the web or a file on the device.
 */
sealed class Photo {
    data class Resource(@DrawableRes val id: Int) : Photo() {
        companion object
    }

    data class Url(val url: String) : Photo()

    data class File(val path: String) : Photo() {
        companion object
    }
}
