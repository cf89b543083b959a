/*
 * Common shape of an action shown with a name, description and photo.
 */
package pl.norririo.dormeren.commonModel.action

import pl.norririo.library.androidUtilsLibrary.Text
import pl.norririo.library.presentationUtils.photo.Photo

interface Action {
    val name: Text
    val description: Text
    val photo: Photo
}
