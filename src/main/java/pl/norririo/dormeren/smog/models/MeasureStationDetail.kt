/*
 * Models an air-measuring station as a parcelable map cluster item with a position, a name and its
 * current air state. Map clustering reads coordinates and title through the ClusterItem overrides.
 * Screens ask for child models, built lazily, and for the distance from the last known device
 * location. The child-model cache is left out of the parcel, so a restored copy rebuilds it on its
 * first call.
 */
package pl.norririo.dormeren.smog.models

import android.content.Context
import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import library.admistad.pl.map_library.Clustering.ClusterItem
import pl.norririo.framework.core_dormeren_framework.extensions.toLatLngAlt
import pl.norririo.library.latlngalt.latLngAlt.BaseLatLngAlt
import pl.norririo.library.location_provider_library.location.LastLocation

@Parcelize
class MeasureStationDetail(var id: Long,
                        var name: String,
                        private var latitude: Double,
                        private var longitude: Double,
                        @Json(name = "current") var airState: CurrentAirState) : ClusterItem, Parcelable {

    // Built lazily on first request and cached; not part of the parcel.
    @IgnoredOnParcel
    private var childModels: List<ChildModel>? = null

    /**
     * The id and context of the first call decide the cached list, and later calls return that
     * list even when given another context.
     */
    fun getChildModels(context: Context): List<ChildModel> {
        return this.childModels ?: airState.toChildModels(id, context).apply {
            this@MeasureStationDetail.childModels = this
        }
    }

    fun updateAndGetDistance(): Double {
        // Returns 0.0 when no successful location is stored, so a missing location looks the same
        // as standing at the station.
        return LastLocation.getLastSuccessLocation()?.location?.toLatLngAlt()?.distanceToPoint(BaseLatLngAlt(latitude, longitude)) ?: 0.0
    }

    override fun getLatitude(): Double {
        return latitude
    }

    fun setLatitude(latitude: Double) {
        this.latitude = latitude
    }

    override fun getLongitude(): Double {
        return longitude
    }

    override fun getTitle(): String? {
        return name
    }

    fun setLongitude(longitude: Double) {
        this.longitude = longitude
    }

    override fun getSnippet(): String? {
        return ""
    }

    override fun toString(): String {
        // Id 42 gives "airsensor_42".
        return "airsensor_$id"
    }
}
