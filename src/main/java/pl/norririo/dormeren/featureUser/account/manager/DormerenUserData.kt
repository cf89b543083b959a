package pl.norririo.dormeren.featureUser.account.manager

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.norririo.library.presentationUtils.photo.Photo

/** The signed-in user, as the account server describes it. */
@Serializable
data class DormerenUserData(
    val login: String,
    val email: String,
    val points: Int = 0,
    @SerialName("avatar") val avatarUrl: String = "",
) {
    val avatarPhoto: Photo
        get() = Photo.Url(avatarUrl)
}
