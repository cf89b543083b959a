package pl.dormeren.bialapodlaska.map

import android.app.Activity
import kotlinx.coroutines.runBlocking
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapView
import com.mapbox.maps.Style
import com.mapbox.maps.plugin.annotation.annotations
import com.mapbox.maps.plugin.annotation.generated.PolylineAnnotationManager
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import pl.dormeren.bialapodlaska.ui.guide.mainMap.MainMapFeatureActivity
import pl.norririo.componentMainMap.R
import pl.norririo.mapboxEngine.MapboxView
import pl.norririo.mapEngine.marker.Marker

/** Opens the map activity that a screen of the app started, and reads what the map shows. */
internal object MapTestHost {

    /** The map as [from] started it when the user asked for it. */
    fun mapStartedBy(from: Activity): Activity {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(MainMapFeatureActivity::class.java.name, intent?.component?.className)
        return Robolectric.buildActivity(MainMapFeatureActivity::class.java, intent).setup().get()
    }

    fun Activity.mapView(): MapboxView = findViewById(R.id.map_view)

    fun Activity.style(): Style? = (mapView().getChildAt(0) as MapView).getMapboxMap().getStyle()

    /** Whether the camera shows all [points] (`[latitude, longitude]`) and fits them in width or height. */
    fun Activity.fits(points: List<Pair<Double, Double>>): Boolean {
        val map = (mapView().getChildAt(0) as MapView).getMapboxMap()
        val shown = map.coordinateBoundsForCamera(CameraOptions.Builder().build())
        val (south, west) = shown.southwest.latitude() to shown.southwest.longitude()
        val (north, east) = shown.northeast.latitude() to shown.northeast.longitude()
        val inside = points.all { (lat, lng) -> lat in south..north && lng in west..east }
        val latitudes = points.maxOf { it.first } - points.minOf { it.first }
        val longitudes = points.maxOf { it.second } - points.minOf { it.second }
        return inside && minOf((north - south) / latitudes, (east - west) / longitudes) < 2
    }

    fun Activity.markers(): List<Marker> = runBlocking { mapView().waitForEngine().getMarkers() }

    /** The lines on the map, each as its `[latitude, longitude]` points. */
    fun Activity.lines(): List<List<Pair<Double, Double>>> =
        (mapView().getChildAt(0) as MapView).annotations.managers
            .filterIsInstance<PolylineAnnotationManager>()
            .flatMap { it.annotations }
            .map { line -> line.points.map { it.latitude() to it.longitude() } }
}
