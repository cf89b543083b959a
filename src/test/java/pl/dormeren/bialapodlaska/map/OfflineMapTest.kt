package pl.dormeren.bialapodlaska.map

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
import pl.dormeren.bialapodlaska.StandInServerRule
import pl.dormeren.bialapodlaska.guide.open
import pl.dormeren.bialapodlaska.guide.waitUntil
import pl.norririo.componentOfflineMap.directory.VectorMapTilesDirectory
import pl.norririo.dormeren.commonModel.configuration.AppConstants
import pl.norririo.dormeren.featureSettings.R
import pl.norririo.library.units.digitalInformation.DigitalInformation

@RunWith(RobolectricTestRunner::class)
class OfflineMapTest {

    @Test
    fun `the offline map of the settings downloads its tiles, serves them to the map and then removes its files`() {
        val serverStyle = URL(server.baseUrl + "tiles/offline.zip").openStream().use { zip ->
            java.util.zip.ZipInputStream(zip).let { entries ->
                generateSequence { entries.nextEntry }.first { it.name == "style.json" }
                entries.readBytes()
            }
        }
        val settings = open { openSettings() }
        val directory = GlobalContext.get().get<VectorMapTilesDirectory>()
        val row = settings.findViewById<View>(R.id.offline_maps)
        val action = row.findViewById<TextView>(R.id.synchronize_files)
        val download = settings.getString(R.string.settings_download_files)
        val delete = settings.getString(R.string.settings_delete_files)
        waitUntil { action.text.toString() == download }

        action.performClick()

        waitUntil { action.visibility == View.VISIBLE && action.text.toString() == delete }
        assertEquals(DigitalInformation(directory.size().toDouble()).toString(), row.findViewById<TextView>(R.id.files_size).text.toString())
        assertTrue(directory.tilesDirectory.walkTopDown().count { it.name.endsWith(".geojson") } > 0)
        assertEquals(String(serverStyle), URL(AppConstants.vectorMapTileUrl).readText())

        action.performClick()

        waitUntil { !directory.tilesDirectory.exists() && action.text.toString() == download }
        assertEquals(false, directory.tilesDirectory.exists())
        assertEquals(false, directory.archive.exists())
    }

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
