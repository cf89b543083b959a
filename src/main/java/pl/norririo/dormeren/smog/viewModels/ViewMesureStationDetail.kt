/*
 * Wraps a station for the UI in three roles: a cluster item on the map, an expandable-list parent
 * whose children are the station's cached child models, and a Parcelable that also carries the
 * subscription flag. Identity for list matching, icon caching and push events comes from the
 * station id.
 */
package pl.norririo.dormeren.smog.viewModels

import android.os.Parcel
import android.os.Parcelable
import com.bignerdranch.expandablerecyclerview.model.Parent
import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.library.coroutinePush.event.PushEvent
import pl.norririo.mapEngine.clustering.ClusterItem
import pl.norririo.dormeren.smog.SmogConfiguration
import pl.norririo.dormeren.smog.models.ChildModel
import pl.norririo.dormeren.smog.models.MesureStationDetail

class ViewMesureStationDetail(
    val mesureStationDetail: MesureStationDetail,
    var isSubscribed: Boolean = false
) : ClusterItem, Parent<ChildModel>, Parcelable, IdentifiableEntity {

    override val latitude: Double = mesureStationDetail.latitude

    override val longitude: Double get() = mesureStationDetail.longitude

    override fun getChildList(): List<ChildModel> =
        mesureStationDetail.getChildModels(SmogConfiguration.application)

    override fun isInitiallyExpanded() = false

    /**
     * Two wrappers of the same station count as equal even when their isSubscribed flags differ,
     * and an entity of any other type is never equal.
     */
    override fun equalsById(other: IdentifiableEntity): Boolean {
        return if (other is ViewMesureStationDetail) {
            other.mesureStationDetail.id == mesureStationDetail.id
        } else false
    }

    override val iconCacheKey: String get() = mesureStationDetail.id.toString()

    override fun toString(): String {
        return mesureStationDetail.toString()
    }

    /**
     * The event key is the station's toString, so id 42 gives "airsensor_42".
     */
    fun asPushEvent(): PushEvent = PushEvent(mesureStationDetail.toString())

    override fun describeContents(): Int = 0

    /**
     * The station is written first and the flag follows as 1 or 0, which matches the read order in
     * createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        mesureStationDetail.writeToParcel(parcel, flags)
        writeInt(if (isSubscribed) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<ViewMesureStationDetail> {

        override fun createFromParcel(parcel: Parcel) = ViewMesureStationDetail(
            MesureStationDetail.CREATOR.createFromParcel(parcel),
            parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<ViewMesureStationDetail?> = arrayOfNulls(size)
    }
}
