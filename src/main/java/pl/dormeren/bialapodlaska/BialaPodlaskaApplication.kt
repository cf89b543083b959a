/*
 * Starts the app process: registers the feature components, lets each prepare and open its local
 * database, builds the Koin graph from the framework modules plus those the components supply, and
 * then starts each component's global listeners. The order in onCreate matters, since
 * ApplicationComponents.all and ApplicationComponents.modules only hold what was registered before
 * they are read.
 */
package pl.dormeren.bialapodlaska

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.runBlocking
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import pl.dormeren.bialapodlaska.languageConfiguration.FollowAppLanguage
import pl.norririo.componentMainMap.configuration.MainMapComponent
import pl.norririo.dormeren.application_public_transport.moduleConfiguration.PublicTransportComponent
import pl.norririo.componentOfflineMap.configuration.OfflineMapComponent
import pl.norririo.dormeren.commonModel.configuration.settings.ApplicationSettings
import pl.norririo.dormeren.componentEvent.EventsComponent
import pl.norririo.dormeren.featureReportProblem.moduleConfiguration.ReportProblemComponent
import pl.norririo.dormeren.featureOldPhoto.moduleConfiguration.WeatherComponent
import pl.norririo.dormeren.featureSettings.SettingsModule
import pl.norririo.dormeren.guideModel.moduleConfiguration.GuideComponent
import pl.norririo.dormeren.smog.moduleConfiguration.SmogComponent
import pl.norririo.framework.core_dormeren_framework.component.ApplicationComponents
import pl.norririo.framework.core_dormeren_framework.configuration.AbstractApplicationSettings
import pl.norririo.framework.core_dormeren_framework.configuration.DormerenApplication
import pl.norririo.framework.core_dormeren_framework.configuration.FrameworkModule
import pl.norririo.framework.core_dormeren_framework.splash.SplashModule

open class BialaPodlaskaApplication : DormerenApplication() {

    override val apiUrl: String = BuildConfig.API_URL

    override val defaultLanguageCode: String = "pl"

    override val applicationSettings: AbstractApplicationSettings = ApplicationSettings

    override fun onCreate() {
        super.onCreate()
        // Registered before any activity exists, so FollowAppLanguage records the locale of every
        // activity as it is created. An activity it never saw would read null on resume and be
        // recreated.
        registerActivityLifecycleCallbacks(FollowAppLanguage)
        // Every component must be registered here, before the loops and startKoin below read the
        // registered set.
        ApplicationComponents.registerComponent(GuideComponent)
        ApplicationComponents.registerComponent(EventsComponent())
        ApplicationComponents.registerComponent(MainMapComponent)
        ApplicationComponents.registerComponent(PublicTransportComponent)
        ApplicationComponents.registerComponent(OfflineMapComponent)
        ApplicationComponents.registerComponent(SmogComponent)
        ApplicationComponents.registerComponent(ReportProblemComponent)
        ApplicationComponents.registerComponent(WeatherComponent)
        ApplicationComponents.all.forEach { it.onDatabaseManagerCreation(this, baseUrl) }
        // The local databases are opened before any screen queries them.
        runBlocking { ApplicationComponents.all.forEach { it.onDatabaseCreation() } }
        startKoin {
            androidContext(this@BialaPodlaskaApplication)
            modules(listOf(FrameworkModule(), SplashModule(), AppModule(), SettingsModule()) + ApplicationComponents.modules)
        }
        // Runs after startKoin, so the Koin graph is ready. Each component gets its own new
        // MainScope, so cancelling one scope does not stop the other components' listeners.
        ApplicationComponents.all.forEach { it.initializeGlobalListeners(MainScope()) }
    }
}
