package pl.dormeren.bialapodlaska.map

import android.app.Activity
import kotlinx.coroutines.runBlocking
import com.mapbox.maps.MapView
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

    fun Activity.markers(): List<Marker> = runBlocking { mapView().waitForEngine().getMarkers() }

    /** The lines on the map, each as its `[latitude, longitude]` points. */
    fun Activity.lines(): List<List<Pair<Double, Double>>> =
        (mapView().getChildAt(0) as MapView).annotations.managers
            .filterIsInstance<PolylineAnnotationManager>()
            .flatMap { it.annotations }
            .map { line -> line.points.map { it.latitude() to it.longitude() } }
}
