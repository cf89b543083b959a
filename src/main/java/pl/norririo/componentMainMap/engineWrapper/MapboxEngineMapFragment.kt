package pl.norririo.componentMainMap.engineWrapper

import pl.norririo.dormeren.commonMap.mapbox.BaseMapboxMapFragment
import pl.norririo.library.androidUtilsLibrary.lazyFragment

/**
 * A Mapbox map screen that draws the trail network: the subclass hands the network to [renderer].
 */
abstract class MapboxEngineMapFragment : BaseMapboxMapFragment() {

    val renderer by lazyFragment { TrailNetworkRenderer(mapView) }
}
