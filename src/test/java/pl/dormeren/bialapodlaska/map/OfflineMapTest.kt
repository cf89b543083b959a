package pl.dormeren.bialapodlaska.map

import java.net.URL
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import pl.dormeren.bialapodlaska.StandInServerRule
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import pl.dormeren.bialapodlaska.guide.startApp
import pl.dormeren.bialapodlaska.guide.waitUntil
import pl.norririo.componentOfflineMap.directory.VectorMapTilesDirectory
import pl.norririo.componentOfflineMap.view.VectorTilesViewModel
import pl.norririo.dormeren.commonModel.configuration.AppConstants

@RunWith(RobolectricTestRunner::class)
class OfflineMapTest {

    @Test
    fun `the offline map of the settings downloads its tiles, serves them to the map and then removes its files`() {
        startApp()
        val koin = GlobalContext.get()
        val directory = koin.get<VectorMapTilesDirectory>()
        val serverStyle = URL(server.baseUrl + "tiles/offline.zip").openStream().use { zip ->
            java.util.zip.ZipInputStream(zip).let { entries ->
                generateSequence { entries.nextEntry }.first { it.name == "style.json" }
                entries.readBytes()
            }
        }

        val viewModel = koin.get<VectorTilesViewModel>()
        waitUntil { viewModel.viewState.value.idle }

        viewModel.download()

        waitUntil { viewModel.viewState.value.isReadyToUse }
        val state = viewModel.viewState.value
        assertTrue(state.isReadyToUse)
        assertEquals(directory.size(), state.sizeBytes)
        assertTrue(directory.tilesDirectory.walkTopDown().count { it.name.endsWith(".geojson") } > 0)
        assertEquals(String(serverStyle), URL(AppConstants.vectorMapTileUrl).readText())

        viewModel.remove()

        waitUntil { !directory.tilesDirectory.exists() }
        assertEquals(true, viewModel.viewState.value.idle)
        assertEquals(false, directory.tilesDirectory.exists())
        assertEquals(false, directory.archive.exists())
    }

    @Before
    fun runStartup() {
        MapTestHost.runStartup()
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
