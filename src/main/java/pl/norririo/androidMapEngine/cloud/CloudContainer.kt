/*
 * Positions info clouds over an AndroidMapView. Each CloudGroup's view is inflated into the frame
 * and starts hidden, and shownClouds records where the visible cloud stands. Showing a cloud hides
 * every other cloud, records its position and offset, and places it. Camera moves re-place the
 * shown clouds, and a map tap hides them. Both listeners are added through postOnMap, so they
 * attach only once the engine is ready.
 */
package pl.norririo.androidMapEngine.cloud

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import pl.norririo.androidMapEngine.android.AndroidMapView
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.mapEngine.marker.Marker

/**
 * Shows info clouds over the map, one at a time: a cloud stands with its bottom centre on its
 * position (shifted by its group's offset), follows the camera, and hides when the map is tapped.
 */
class CloudContainer(
    private val mapView: AndroidMapView,
    private val frame: ViewGroup
) {
    /**
     * Maps a shown group to its position and vertical offset in pixels. It holds at most one
     * entry, because show hides the other groups before adding one.
     */
    private val shownClouds = LinkedHashMap<CloudGroup, Pair<LatLng, Int>>()

    init {
        mapView.postOnMap { engine ->
            engine.addOnMapMoveListener { shownClouds.keys.forEach(::place) }
            engine.addOnMapClickListener {
                // Iterates a copy, because hideCloud removes entries from the map being walked.
                shownClouds.keys.toList().forEach(::hideCloud)
                false
            }
        }
    }

    /**
     * Each call adds one more hidden child to the frame, and the child stays there. The offset
     * defaults to 0 for every marker.
     */
    fun createCloudGroup(@LayoutRes layout: Int, tag: String, yOffset: (Marker?) -> Int = { 0 }): CloudGroup {
        val view = LayoutInflater.from(frame.context).inflate(layout, frame, false)
        view.visibility = View.GONE
        frame.addView(view)
        return CloudGroup(view, tag, yOffset)
    }

    fun showCloud(group: CloudGroup, marker: Marker) {
        show(group, marker.position, group.yOffset(marker))
    }

    fun showCloud(group: CloudGroup, position: LatLng) {
        show(group, position, group.yOffset(null))
    }

    fun hideCloud(group: CloudGroup) {
        shownClouds.remove(group)
        group.containerView.visibility = View.GONE
    }

    fun isCloudVisible(group: CloudGroup): Boolean = group in shownClouds

    private fun show(group: CloudGroup, position: LatLng, yOffset: Int) {
        // Leaves this group out of the hiding, so showing an already visible cloud just moves it.
        shownClouds.keys.filter { it != group }.forEach(::hideCloud)
        shownClouds[group] = position to yOffset
        group.containerView.visibility = View.VISIBLE
        place(group)
    }

    /**
     * Measured with UNSPECIFIED, so the cloud takes its natural size. For example, a 200×80 view
     * at screen point (500, 900) with an offset of -20 gets x = 500 - 100 = 400 and y = 900 - 80 -
     * 20 = 800.
     */
    private fun place(group: CloudGroup) {
        // A group that is not shown keeps its current position.
        val (position, yOffset) = shownClouds[group] ?: return
        val view = group.containerView
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val point = mapView.toScreenLocation(position)
        view.x = point.x - view.measuredWidth / 2f
        view.y = point.y - view.measuredHeight + yOffset
    }
}
