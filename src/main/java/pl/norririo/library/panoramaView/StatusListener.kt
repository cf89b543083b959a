package pl.norririo.library.panoramaView

import android.graphics.drawable.Drawable

/** Told whether the image of a [PanoramaView] could be loaded. */
interface StatusListener {
    fun onSuccess(drawable: Drawable)

    fun onError()
}
