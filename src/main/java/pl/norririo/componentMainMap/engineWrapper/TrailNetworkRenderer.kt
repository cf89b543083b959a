/*
 * Keeps the polylines it added and, on each render, removes them and adds one grey line, 3 wide,
 * per segment of the new network. Both steps run in one block passed to postOnMap.
 */
package pl.norririo.componentMainMap.engineWrapper

import android.graphics.Color
import pl.norririo.androidMapEngine.android.AndroidMapView
import pl.norririo.library.trailNetwork.TrailNetwork
import pl.norririo.mapEngine.polyline.Polyline
import pl.norririo.mapEngine.polyline.PolylineOptions

/** Draws the segments of a trail network on [mapView]; each render replaces the lines drawn before. */
class TrailNetworkRenderer(private val mapView: AndroidMapView) {

    /**
     * Read and replaced only inside postOnMap blocks; holds what the next render must remove.
     */
    private var lines = listOf<Polyline>()

    fun render(network: TrailNetwork?) {
        mapView.postOnMap { engine ->
            lines.forEach(engine::removePolyline)
            // A null network maps to an empty list, so rendering null only clears the lines drawn
            // before.
            lines = network?.segments.orEmpty().map { segment ->
                engine.addPolyline(PolylineOptions().apply {
                    addPoints(segment.points)
                    color = NETWORK_COLOR
                    width = NETWORK_WIDTH
                })
            }
        }
    }

    private companion object {
        val NETWORK_COLOR = Color.parseColor("#9E9E9E")
        const val NETWORK_WIDTH = 3f
    }
}
