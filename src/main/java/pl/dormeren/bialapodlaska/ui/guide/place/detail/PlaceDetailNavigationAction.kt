/*
 * Defines the two navigation choices offered for a place. Each is an Action carrying a translated
 * name, a description and an icon for display in a chooser dialog. Because the hierarchy is
 * sealed, a when over ToStart and ByGoogleMaps can be exhaustive.
 */
package pl.dormeren.bialapodlaska.ui.guide.place.detail

import pl.norririo.framework.core_dormeren_framework.configuration.DormerenApplication
import pl.norririo.library.androidUtilsLibrary.Text
import pl.norririo.library.photoUtilsLibrary.from
import pl.norririo.library.presentationUtils.photo.Photo
import pl.norririo.library.dormerenTranslationsLibrary.R
import pl.norririo.dormeren.commonModel.action.Action

sealed class PlaceDetailNavigationAction : Action {

    object ToStart : PlaceDetailNavigationAction() {

        /**
         * The name is a getter, so its string is looked up on each read, while description and
         * photo are fixed once, when the object is first initialised.
         */
        override val name: Text
            get() = Text.String(DormerenApplication.getString(R.string.in_the_mobile_application))

        override val description: Text =
            Text.String(DormerenApplication.getString(R.string.msg_search_route_to_point))

        override val photo: Photo = Photo.Resource.from(
            pl.norririo.dormeren.commonModel.R.drawable.flag_start
        )
    }

    object ByGoogleMaps : PlaceDetailNavigationAction() {

        override val name: Text
            get() = Text.String(DormerenApplication.getString(pl.norririo.dormeren.commonModel.R.string.google_maps))

        override val description: Text =
            Text.String(DormerenApplication.getString(R.string.msg_search_google_maps_route_to_point))

        override val photo: Photo = Photo.Resource.from(
            pl.norririo.dormeren.commonModel.R.drawable.ic_directions
        )
    }
}
