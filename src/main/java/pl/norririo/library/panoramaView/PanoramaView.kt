/*
 * An ImageView that loads a Photo through Glide into a custom target, shows the result and tells
 * the StatusListener whether loading succeeded. setImage turns the Photo into a Glide model first.
 * The object resource is only stored and read back.
 */
package pl.norririo.library.panoramaView

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.annotation.RawRes
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import pl.norririo.library.panoramaView.viewer.cloudCreator.BaseCloudCreator
import pl.norririo.library.presentationUtils.photo.Photo

/**
 * Plain stand-in for the 360° panorama renderer: it keeps the object (mesh) resource it is given
 * and shows the panorama image flat, without the 3D view, and reports the loading to the listener.
 */
class PanoramaView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    @RawRes
    var objectResource: Int = 0
        private set

    fun setObjectResource(@RawRes resource: Int) {
        objectResource = resource
    }

    fun setImage(photo: Photo, cloudCreator: BaseCloudCreator, listener: StatusListener) {
        // Resource ids, URL strings and File objects are each models Glide can load directly.
        val model: Any = when (photo) {
            is Photo.Resource -> photo.id
            is Photo.Url -> photo.url
            is Photo.File -> java.io.File(photo.path)
        }
        // Glide.with(this) ties the request to the lifecycle of the screen that hosts this view.
        Glide.with(this).load(model).into(object : CustomTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                setImageDrawable(resource)
                listener.onSuccess(resource)
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                listener.onError()
            }

            // Glide calls this when it clears the target. The shown drawable must be replaced
            // here, since Glide may reuse its bitmap afterwards.
            override fun onLoadCleared(placeholder: Drawable?) {
                setImageDrawable(placeholder)
            }
        })
    }
}
