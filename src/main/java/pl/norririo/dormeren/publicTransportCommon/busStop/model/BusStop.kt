/*
 * Holds a stop row with its coordinates, a map position derived from them and a check for the 0, 0
 * placeholder; stops match by id.
 */
package pl.norririo.dormeren.publicTransportCommon.busStop.model

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.baseEntity.IdentifiableEntity

/** A stop of the public-transport network; a stop without a position has 0, 0. */
@Parcelize
data class BusStop(
    val id: BusStopId,
    val name: String,
    val latitude: Double,
    val longitude: Double
) : Parcelable, IdentifiableEntity {

    /**
     * Computed when the object is constructed and not written to the parcel; it is rebuilt from
     * latitude and longitude when the stop is read back.
     */
    @IgnoredOnParcel
    val position: LatLng = LatLng.create(latitude, longitude)

    /**
     * Either coordinate being non-zero counts as a position.
     */
    val hasPosition: Boolean
        get() = latitude != 0.0 || longitude != 0.0

    override fun equalsById(other: IdentifiableEntity): Boolean = other is BusStop && other.id == id
}
