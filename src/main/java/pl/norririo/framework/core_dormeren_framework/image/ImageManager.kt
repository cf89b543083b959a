package pl.norririo.framework.core_dormeren_framework.image

import android.content.Context
import com.bumptech.glide.Glide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Keeps images of the server in the image cache, so screens show them offline too. */
class ImageManager(private val context: Context) {

    /** Downloads the image at [url] into the cache (a cached image is not downloaded again). */
    suspend fun downloadToCache(url: String) {
        withContext(Dispatchers.IO) {
            Glide.with(context).downloadOnly().load(url).submit().get()
        }
    }
}
