package pl.norririo.dormeren.guideUi.item

import android.widget.ImageView
import pl.norririo.dormeren.commonModel.configuration.AppConstants
import pl.norririo.dormeren.commonModel.configuration.settings.ApplicationSettings
import pl.norririo.dormeren.guideCommon.item.BaseItem

/** Shows the row photo of [item] in the app's photo size, or the app's no-photo picture. */
fun loadItemImage(item: BaseItem, imageView: ImageView) =
    pl.norririo.dormeren.dormerenCommon.baseItem.loadItemImage(item, imageView, AppConstants.noPhoto, ApplicationSettings.photoSize)
