/*
 * Shows one info cloud above a tapped station marker and fills it with the station's name,
 * air-quality colour and index, distance and air-state name. The cloud layout is inflated once for
 * the group, and its view binding is reused for every station. showCloud therefore attaches the
 * cloud to the marker and then overwrites the shared views through the binder. hideCurrentCloud
 * and isCloudVisible act on that same group.
 */
package pl.norririo.dormeren.smog.map

import pl.norririo.androidMapEngine.android.AndroidMapView
import pl.norririo.androidMapEngine.cloud.CloudBinder
import pl.norririo.androidMapEngine.cloud.CloudContainer
import pl.norririo.androidMapEngine.cloud.CloudGroup
import pl.norririo.library.viewUtilsLibrary.setVisibilityBoolean
import pl.norririo.mapEngine.clustering.ClusterGroupTag
import pl.norririo.mapEngine.marker.Marker
import pl.norririo.dormeren.smog.R
import pl.norririo.dormeren.smog.databinding.BaseRowInfoAdapterBinding
import pl.norririo.dormeren.smog.hexToColor
import pl.norririo.dormeren.smog.models.MesureStationDetail
import pl.norririo.dormeren.smog.viewModels.ViewMesureStationDetail

class SmogPoiCloud(
    mapView: AndroidMapView,
    tag: ClusterGroupTag,
    val openDetail: (MesureStationDetail) -> Unit
) {
    private val cloudContainer: CloudContainer = mapView.cloudContainer
    // Cloud is shifted up by four fifths of the marker icon height
    private val cloudGroup =
        cloudContainer.createCloudGroup(R.layout.base_row_info_adapter, tag.tag, { marker ->
            (-(marker?.iconHeight ?: 0) * 4 / 5)
        })

    private val viewBinding = BaseRowInfoAdapterBinding.bind(cloudGroup.containerView)

    private val binder = object : CloudBinder<ViewMesureStationDetail> {
        override fun bind(entity: ViewMesureStationDetail, cloudGroup: CloudGroup) {
            val mesureStation = entity.mesureStationDetail
            viewBinding.parentTitle.text = mesureStation.name
            viewBinding.imageView.setColorFilter(mesureStation.airState.colorHex.hexToColor())
            viewBinding.rowSmogValue.text = mesureStation.airState.airQualityIndex.toInt().toString()
            // The distance in metres is truncated and then integer-divided by 1000, so 1999.7 m
            // shows 1km. Anything under 1000 m gives 0 and hides the distance row, and so does the
            // 0.0 returned when there is no saved location.
            val distance = (mesureStation.updateAndGetDistance().toInt() / 1000)
            viewBinding.parentDistance.setVisibilityBoolean(distance != 0)
            if (distance != 0) {
                viewBinding.parentDistance.text = "${distance}km"
            }
            viewBinding.rowSmogInfo.text = mesureStation.airState.name
        }

    }

    fun showCloud(wayPoint: ViewMesureStationDetail, marker: Marker) {
        cloudContainer.showCloud(cloudGroup, marker)
        binder.bind(wayPoint, cloudGroup)
    }

    fun hideCurrentCloud() = cloudContainer.hideCloud(cloudGroup)

    fun isCloudVisible() = cloudContainer.isCloudVisible(cloudGroup)
}
