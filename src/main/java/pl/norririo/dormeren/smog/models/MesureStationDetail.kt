/*
 * Holds one measuring station with its position and current air state; Moshi fills the air state
 * from the "current" field, and the class travels between Android components as a Parcelable.
 * Child rows for the expandable list are built from the air state on first request and then
 * cached. The distance to the device is recomputed from the last saved location on every call.
 */
package pl.norririo.dormeren.smog.models

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import pl.norririo.library.androidUtilsLibrary.location.toLatLngAlt
import pl.norririo.library.coroutineLocation.provider.getLastSavedLocation
import pl.norririo.library.coroutineLocation.state.LocationState
import pl.norririo.library.latLngAlt.LatLngAlt

class MesureStationDetail(
    var id: Long,
    var name: String,
    var latitude: Double,
    var longitude: Double,
    @Json(name = "current") var airState: CurrentAirState
) : Parcelable {

    private var childModels: List<ChildModel>? = null

    val title get() = name

    val snippet get() = ""

    fun getChildModels(context: Context): List<ChildModel> =
        childModels ?: airState.toChildModels(id, context).also { childModels = it }

    fun updateAndGetDistance(): Double {
        val location = getLastSavedLocation()
        return if (location is LocationState.Success) {
            location.location.toLatLngAlt()
                .distanceToPoint(LatLngAlt.create(latitude, longitude)).inMeters
        } else 0.0
    }

    override fun toString() = "airsensor_$id"

    override fun describeContents(): Int = 0

    /**
     * The write order here must match the reads in createFromParcel, and a null name read back
     * there throws.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeLong(id)
        writeString(name)
        writeDouble(latitude)
        writeDouble(longitude)
        airState.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<MesureStationDetail> {
        override fun createFromParcel(parcel: Parcel) = MesureStationDetail(
            parcel.readLong(),
            parcel.readString()!!,
            parcel.readDouble(),
            parcel.readDouble(),
            CurrentAirState.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(parcelSize: Int): Array<MesureStationDetail?> =
            arrayOfNulls(parcelSize)
    }
}
