package pl.norririo.library.photoUtilsLibrary

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pl.norririo.library.presentationUtils.photo.Photo

/**
 * Loads photos with Glide, which caches them and drops a load whose view has been reused.
 */
class PhotoLoader internal constructor(
    private val requestManager: RequestManager,
    private val photo: Photo
) {
    @DrawableRes
    private var placeholder: Int? = null

    fun addPlaceholder(@DrawableRes placeholder: Int): PhotoLoader = apply { this.placeholder = placeholder }

    fun loadInto(imageView: ImageView) {
        var request = requestManager.load(photo.model())
        placeholder?.let { request = request.placeholder(it).error(it) }
        request.into(imageView)
    }
}

fun Photo.load(context: Context): PhotoLoader = PhotoLoader(Glide.with(context), this)

/**
 * Tied to the view: the load stops when the view is detached.
 */
fun Photo.load(view: View): PhotoLoader = PhotoLoader(Glide.with(view), this)

fun Photo.loadInto(imageView: ImageView) = load(imageView).loadInto(imageView)

/**
 * The photo as a bitmap, or null when it cannot be loaded.
 */
suspend fun Photo.get(context: Context): Bitmap? = withContext(Dispatchers.IO) {
    val request: RequestBuilder<Bitmap> = Glide.with(context.applicationContext).asBitmap().load(model())
    runCatching { request.submit().get() }.getOrNull()
}

private fun Photo.model(): Any = when (this) {
    is Photo.Resource -> id
    is Photo.Url -> url
    is Photo.File -> java.io.File(path)
}
