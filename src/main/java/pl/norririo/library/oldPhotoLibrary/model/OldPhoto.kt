/*
 * A hand-written Parcelable. writeToParcel and createFromParcel must keep one order: the id, a tag
 * for the photo kind, that kind's value, then latitude and longitude of the taken position and
 * then of the facing position. Changing one side alone shifts every later read.
 */
package pl.norririo.library.oldPhotoLibrary.model

import android.os.Parcel
import android.os.Parcelable
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.presentationUtils.photo.Photo
import pl.norririo.dormeren.guideCommon.multimedia.MultimediaId

/**
 * A photo from the past: where it was taken and where the user has to stand, facing that place, to
 * see it over today's view.
 */
class OldPhoto(
    val oldPhotoId: MultimediaId,
    val photoFromPast: Photo,
    val photoTakenPosition: LatLng,
    val userFacingPosition: LatLng,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(oldPhotoId.rawValue)
        // The tag tells the reader which Photo subclass follows. The when covers the sealed Photo
        // exhaustively, so a new subclass will not compile here until it gets a tag.
        when (photoFromPast) {
            is Photo.Resource -> {
                parcel.writeInt(PHOTO_RESOURCE)
                parcel.writeInt(photoFromPast.id)
            }
            is Photo.Url -> {
                parcel.writeInt(PHOTO_URL)
                parcel.writeString(photoFromPast.url)
            }
            is Photo.File -> {
                parcel.writeInt(PHOTO_FILE)
                parcel.writeString(photoFromPast.path)
            }
        }
        parcel.writeDouble(photoTakenPosition.latitude)
        parcel.writeDouble(photoTakenPosition.longitude)
        parcel.writeDouble(userFacingPosition.latitude)
        parcel.writeDouble(userFacingPosition.longitude)
    }

    override fun describeContents(): Int = 0

    /**
     * Named CREATOR so the Parcelable machinery finds it as the class's static CREATOR field.
     */
    companion object CREATOR : Parcelable.Creator<OldPhoto> {
        private const val PHOTO_RESOURCE = 0
        private const val PHOTO_URL = 1
        private const val PHOTO_FILE = 2

        override fun createFromParcel(parcel: Parcel): OldPhoto = OldPhoto(
            oldPhotoId = MultimediaId(parcel.readInt()),
            photoFromPast = when (parcel.readInt()) {
                PHOTO_RESOURCE -> Photo.Resource(parcel.readInt())
                // Any tag other than 0 or 1 is read as a File. A null string reads back as "",
                // which isValid then reports as invalid.
                PHOTO_URL -> Photo.Url(parcel.readString().orEmpty())
                else -> Photo.File(parcel.readString().orEmpty())
            },
            photoTakenPosition = LatLng.create(parcel.readDouble(), parcel.readDouble()),
            userFacingPosition = LatLng.create(parcel.readDouble(), parcel.readDouble()),
        )

        override fun newArray(size: Int): Array<OldPhoto?> = arrayOfNulls(size)
    }
}
