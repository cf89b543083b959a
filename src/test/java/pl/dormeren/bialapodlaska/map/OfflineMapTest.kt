/*
 * Tests the settings' offline map download from start to finish. The style.json entry inside the
 * served archive is read first as the reference. The test opens settings, checks that the map
 * starts with the online style, downloads, and checks the size label, the tile files on disk, the
 * style served at the local tile URL and the map's switch to it. Deleting must remove the tiles
 * and the archive, and bring the online style back. mapStyle opens a fresh map activity each time
 * it reads the current style.
 */
package pl.dormeren.bialapodlaska.map

import android.app.Activity
import android.view.View
import android.widget.TextView
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import com.mapbox.maps.Style
import pl.dormeren.bialapodlaska.StandInServerRule
import pl.dormeren.bialapodlaska.featureFlags.BuildConfigFeatureFlags
import pl.dormeren.bialapodlaska.guide.open
import pl.dormeren.bialapodlaska.guide.waitUntil
import pl.dormeren.bialapodlaska.map.MapTestHost.mapStartedBy
import pl.dormeren.bialapodlaska.map.MapTestHost.style
import pl.dormeren.bialapodlaska.navigation.appNav.OutsideActivityAppNav
import pl.norririo.componentOfflineMap.directory.VectorMapTilesDirectory
import pl.norririo.dormeren.commonModel.configuration.AppConstants
import pl.norririo.dormeren.featureSettings.R
import pl.norririo.library.units.digitalInformation.DigitalInformation

@RunWith(RobolectricTestRunner::class)
class OfflineMapTest {

    @Test
    fun `the offline map of the settings downloads its tiles, the maps show it in place of the online one, and it removes its files`() {
        // Walks the archive entries until style.json; readBytes then reads only that entry's
        // bytes, and a missing entry makes first throw.
        val serverStyle = URL(server.baseUrl + "tiles/offline.zip").openStream().use { zip ->
            java.util.zip.ZipInputStream(zip).let { entries ->
                generateSequence { entries.nextEntry }.first { it.name == "style.json" }
                entries.readBytes()
            }
        }
        val settings = open { openSettings() }
        // The tiles directory as Koin provides it, used to check the files the download writes and
        // the delete removes.
        val directory = GlobalContext.get().get<VectorMapTilesDirectory>()
        val row = settings.findViewById<View>(R.id.offline_maps)
        val action = row.findViewById<TextView>(R.id.synchronize_files)
        val download = settings.getString(R.string.settings_download_files)
        val delete = settings.getString(R.string.settings_delete_files)
        waitUntil { action.text.toString() == download }
        val online = mapStyle(settings)
        assertEquals(server.baseUrl + "tiles/style.json", online.styleURI)
        assertEquals(listOf(server.baseUrl + "tiles/{z}/{x}/{y}.geojson"), (online.sources.single() as Style.JsonSource).tiles)

        action.performClick()

        // The action's text turning to "delete" while visible marks the finished download.
        waitUntil { action.visibility == View.VISIBLE && action.text.toString() == delete }
        // The size label must show the directory's size formatted by DigitalInformation.
        assertEquals(DigitalInformation(directory.size().toDouble()).toString(), row.findViewById<TextView>(R.id.files_size).text.toString())
        assertTrue(directory.tilesDirectory.walkTopDown().count { it.name.endsWith(".geojson") } > 0)
        // The local tile URL must serve the same style.json the archive holds.
        assertEquals(String(serverStyle), URL(AppConstants.vectorMapTileUrl).readText())
        val local = mapStyle(settings)
        assertEquals(AppConstants.vectorMapTileUrl, local.styleURI)
        assertEquals(listOf("network"), local.layers.map { it.layerId })

        action.performClick()

        // Deleting is done once the tiles directory is gone and the action offers a download
        // again.
        waitUntil { !directory.tilesDirectory.exists() && action.text.toString() == download }
        assertEquals(false, directory.tilesDirectory.exists())
        assertEquals(false, directory.archive.exists())
        assertEquals(server.baseUrl + "tiles/style.json", mapStyle(settings).styleURI)
    }

    /** The style of the map the app opens from [from]. */
    private fun mapStyle(from: Activity): Style {
        // Opens the map as navigation from outside an activity would, then follows the intent it
        // started.
        OutsideActivityAppNav(from, BuildConfigFeatureFlags, {}).openMap()
        return mapStartedBy(from).style()!!
    }

    /**
     * Koin is stopped so the next test's application can start it again.
     */
    @After
    fun stopKoin() {
        org.koin.core.context.stopKoin()
    }

    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServerRule()
    }
}
