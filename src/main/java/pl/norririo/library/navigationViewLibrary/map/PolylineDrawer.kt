/*
 * Draws a route on a map engine as gray polylines. The points are cut into full lines of
 * maxLineSize points, which are kept until their number changes, plus one tail line for the
 * leftover points that is replaced on each call. Full lines overlap by one point so they join.
 */
package pl.norririo.library.navigationViewLibrary.map

import android.content.Context
import android.graphics.Bitmap
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.navigationViewLibrary.R
import pl.norririo.library.viewUtilsLibrary.loadColor
import pl.norririo.mapEngine.engine.MapEngine
import pl.norririo.mapEngine.polyline.Polyline
import pl.norririo.mapEngine.polyline.PolylineOptions
import pl.norririo.mapEngine.polyline.PolylineType

internal class PolylineDrawer {

    private var currentPolyline: Polyline? = null
    private val polylineList: MutableList<Polyline?> = mutableListOf()
    private val maxLineSize = 20

    fun drawPolyline(
        context: Context,
        points: List<LatLng>,
        mapEngine: MapEngine<Bitmap>
    ) {
        // Execution continues after clearing; with no points both counts below are zero, so
        // nothing is drawn.
        if (points.isEmpty()) {
            clearPoints()
        }
        val linesCount = points.size / maxLineSize
        var currentLinePointsCount = points.size % maxLineSize

        // Full lines are rebuilt only when their number changes, e.g. going from 39 to 40 points
        // (1 to 2 lines); otherwise the existing lines stay on the map untouched.
        if (linesCount != polylineList.size) {
            polylineList.forEach { it?.remove() }
            polylineList.clear()
            var prevLast: LatLng? = null
            points.chunked(maxLineSize).filter { it.size == maxLineSize }.forEachIndexed { index, latLngAlts ->
                val mutablePolylineList = latLngAlts.toMutableList()
                // Start each full line at the last point of the previous one so the lines join
                if(index > 0) {
                    prevLast?.let { mutablePolylineList.add(0, it)}
                }
                polylineList.add(
                    mapEngine.addPolyline(
                        polylineOptions = getPolyline(context, mutablePolylineList)
                    )
                )
                prevLast = mutablePolylineList.last()
            }
        }
        if (currentLinePointsCount > 0) {
            if (points.size > currentLinePointsCount) {
                // The two extra points reach back into the last full line so the tail joins it:
                // with 45 points the tail takes indices 38 to 44 instead of 40 to 44.
                currentLinePointsCount += 2
            }
            val currentList = points.takeLast(currentLinePointsCount)
            drawCurrentPolyline(context, currentList, mapEngine)
        }
    }

    fun removePolyline(){
        clearPoints()
    }

    fun isPolylineDrawn(): Boolean {
        return currentPolyline != null
    }

    private fun removeCurrentPolyline() {
        currentPolyline?.remove()
        currentPolyline = null
    }

    private fun drawCurrentPolyline(
        context: Context,
        points: List<LatLng>,
        mapEngine: MapEngine<Bitmap>
    ) {
        // The new tail is added before the old one is removed, so the map always shows a tail
        // between the two calls.
        val oldPolyline = currentPolyline
        currentPolyline = mapEngine.addPolyline(polylineOptions = getPolyline(context, points))
        oldPolyline?.remove()
    }

    private fun getPolyline(
        context: Context,
        points: List<LatLng>
    ) = PolylineOptions().apply {
        addPoints(points)
        color = context.loadColor(R.color.track_gray)
        type = PolylineType.Normal()
        width = 10f
        zOffset = 5f
    }

    private fun clearPoints() {
        polylineList.forEach { it?.remove() }
        polylineList.clear()
        removeCurrentPolyline()
    }

}
