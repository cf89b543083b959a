package pl.dormeren.bialapodlaska.map

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.annotation.annotations
import com.mapbox.maps.plugin.annotation.generated.PolylineAnnotationManager
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pl.dormeren.bialapodlaska.ui.guide.mainMap.MainMapFeatureActivity
import pl.norririo.componentMainMap.R
import pl.norririo.framework.dormeren_database.DormerenDatabaseManager
import pl.norririo.mapboxEngine.MapboxView
import pl.norririo.mapEngine.marker.Marker

/** Opens the map activity over the guide data of the stand-in server and reads what it shows. */
internal object MapTestHost {

    fun openMap(extras: Bundle?): Activity {
        runBlocking { DormerenDatabaseManager.downloadDatabase(null) }
        val intent = Intent(RuntimeEnvironment.getApplication(), MainMapFeatureActivity::class.java)
        extras?.let(intent::putExtras)
        return Robolectric.buildActivity(MainMapFeatureActivity::class.java, intent).setup().get()
    }

    /** Runs the main looper, letting background work finish, until [done] or 10 s have passed. */
    fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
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
