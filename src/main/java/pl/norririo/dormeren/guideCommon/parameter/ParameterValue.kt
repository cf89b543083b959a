package pl.norririo.dormeren.guideCommon.parameter

import pl.norririo.dormeren.coretreespotbridge.multimedia.ImageSize
import pl.norririo.dormeren.coretreespotbridge.multimedia.UrlProvider
import pl.norririo.library.presentationUtils.photo.Photo

/** A kind of detail an item can have (entry fee, accessibility, …); [iconId] is its icon's multimedia id. */
data class Parameter(val id: Int, val name: String, val iconId: Int?, private val hidden: Boolean) {
    val hasIcon: Boolean
        get() = iconId != null

    fun isHidden(): Boolean = hidden

    fun getPhoto(size: ImageSize): Photo? = iconId?.let { Photo.Url(UrlProvider.getThumbUrl(it, size)) }
}

/** The value of one [parameter] for an item; [toString] gives it as shown. */
data class ParameterValue(val parameter: Parameter, val value: String) {

    fun isHidden(): Boolean = parameter.isHidden()

    override fun toString(): String = value
}
