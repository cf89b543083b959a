package pl.norririo.dormeren.dormerenCommon.baseItem

import android.widget.ImageView
import android.widget.TextView
import pl.norririo.dormeren.coretreespotbridge.multimedia.ImageSize
import pl.norririo.dormeren.guideCommon.item.BaseItem
import pl.norririo.library.photoUtilsLibrary.loadInto
import pl.norririo.library.presentationUtils.photo.Photo

/** Shows the photo of [item] in [size], or [noPhoto] when it has none. */
fun loadItemImage(item: BaseItem, imageView: ImageView, noPhoto: Photo, size: ImageSize) {
    item.getPhoto(size, noPhoto).loadInto(imageView)
}

fun loadItemName(item: BaseItem, textView: TextView) {
    textView.text = item.name
}
