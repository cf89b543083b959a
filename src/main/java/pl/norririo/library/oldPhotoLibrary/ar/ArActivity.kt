package pl.norririo.library.oldPhotoLibrary.ar

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import pl.norririo.library.oldPhotoLibrary.getOldPhoto
import pl.norririo.library.oldPhotoLibrary.model.OldPhoto
import pl.norririo.library.oldPhotoLibrary.putOldPhoto
import pl.norririo.library.photoUtilsLibrary.loadInto

/**
 * Plain stand-in for the camera/AR view of an old photo: it shows the photo from the past on its
 * own, without the camera picture behind it.
 */
class ArActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val photoView = ImageView(this)
        setContentView(photoView)
        intent.extras?.getOldPhoto()?.photoFromPast?.loadInto(photoView)
    }

    companion object {
        fun startActivity(context: Context, oldPhoto: OldPhoto) {
            context.startActivity(Intent(context, ArActivity::class.java).putExtras(Bundle().putOldPhoto(oldPhoto)))
        }
    }
}
