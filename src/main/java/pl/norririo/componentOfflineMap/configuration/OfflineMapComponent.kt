/*
 * Registers the offline-map feature with the application framework. It adds two Koin modules, and
 * at startup it takes the tiles router from the container, attaches it to the shared local server,
 * and sets up the vector tiles downloader. Outside development builds, failures in these startup
 * steps are swallowed so that they do not stop the app. It also adds one background task and a
 * service task provider with no overrides, and it has no start tasks.
 */
package pl.norririo.componentOfflineMap.configuration

import android.os.Bundle
import kotlinx.coroutines.CoroutineScope
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.module.Module
import pl.norririo.componentOfflineMap.downloader.OfflineMapDownloaderModule
import pl.norririo.componentOfflineMap.downloader.VectorTilesDownloader
import pl.norririo.componentOfflineMap.server.TilesHttpRouter
import pl.norririo.componentOfflineMap.tasks.UnzipMapStyleTask
import pl.norririo.framework.core.taskSystem.BackgroundTask
import pl.norririo.framework.core_dormeren_framework.component.ApplicationComponent
import pl.norririo.framework.core_dormeren_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.core_dormeren_framework.tasks.CoreDormerenServiceTaskProvider
import pl.norririo.library.androidUtilsLibrary.isDevelop
import pl.norririo.dormeren.commonUi.server.LocalServer

object OfflineMapComponent : ApplicationComponent, KoinComponent {

    override val modules: List<Module> = listOf(
        OfflineMapModule(),
        OfflineMapDownloaderModule()
    )

    override fun initializeGlobalListeners(scope: CoroutineScope) {
        try {
            val tilesHttpRouter = get<TilesHttpRouter>()
            val localServer = get<LocalServer>()
            // The router is attached before the downloader is set up, and both steps share one try
            // block. If resolving either the router or the server throws, the downloader's setup
            // is skipped too.
            localServer.addRouter(tilesHttpRouter)

            val downloader = get<VectorTilesDownloader>()
            downloader.setup()
        } catch (exception: Exception) {
            // Failures are only surfaced in development builds
            if (isDevelop(OfflineMapContextInitializator.appContext)) {
                // Only development builds rethrow. In other builds the exception is dropped, and
                // any steps after the failing one never run.
                throw exception
            }
        }
    }

    override fun initStartTasks(bundle: Bundle, wasFirstTimeRun: Boolean) {}

    override fun getBackgroundTasks(extras: Bundle): List<BackgroundTask> = listOf(
        UnzipMapStyleTask(),
    )

    override fun getServiceTaskProvider(preferences: SynchronizationPreferences): CoreDormerenServiceTaskProvider {
        // This anonymous subclass overrides nothing, so all behaviour comes from the base provider
        // built from these preferences.
        return object : CoreDormerenServiceTaskProvider(preferences) {}
    }
}
