package pl.dormeren.bialapodlaska

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.runBlocking
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.dsl.bind
import org.koin.dsl.module
import pl.dormeren.bialapodlaska.analytics.AppDormerenLogger
import pl.dormeren.bialapodlaska.featureFlags.BuildConfigFeatureFlags
import pl.dormeren.bialapodlaska.languageConfiguration.BuildConfigLanguageConfiguration
import pl.dormeren.bialapodlaska.navigation.DefaultAppNavigationFactory
import pl.dormeren.bialapodlaska.push.dialog.OpenPushViewModel
import pl.dormeren.bialapodlaska.service.AppServiceExecutor
import pl.norririo.dormeren.analytics.Analytics
import pl.norririo.dormeren.analytics.logger.DormerenLogger
import pl.norririo.dormeren.commonModel.app.AppNavigationFactory
import pl.norririo.dormeren.commonModel.features.FeatureFlags
import pl.norririo.dormeren.commonModel.languageConfiguration.LanguageConfiguration
import pl.norririo.dormeren.guideCommon.type.GuideTypeRepository
import pl.norririo.framework.core.taskSystem.TaskEmitter
import pl.norririo.componentMainMap.configuration.MainMapComponent
import pl.norririo.dormeren.application_public_transport.moduleConfiguration.PublicTransportComponent
import pl.norririo.componentOfflineMap.configuration.OfflineMapComponent
import pl.norririo.dormeren.commonModel.configuration.settings.ApplicationSettings
import pl.norririo.dormeren.componentEvent.EventsComponent
import pl.norririo.dormeren.guideModel.moduleConfiguration.GuideComponent
import pl.norririo.dormeren.smog.moduleConfiguration.SmogComponent
import pl.norririo.framework.core_dormeren_framework.backgroundTask.BackgroundTaskExecutor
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
        ApplicationComponents.registerComponent(GuideComponent)
        ApplicationComponents.registerComponent(EventsComponent())
        ApplicationComponents.registerComponent(MainMapComponent)
        ApplicationComponents.registerComponent(PublicTransportComponent)
        ApplicationComponents.registerComponent(OfflineMapComponent)
        ApplicationComponents.registerComponent(SmogComponent)
        ApplicationComponents.all.forEach { it.onDatabaseManagerCreation(this, baseUrl) }
        // The local databases are opened before any screen queries them.
        runBlocking { ApplicationComponents.all.forEach { it.onDatabaseCreation() } }
        startKoin {
            androidContext(this@BialaPodlaskaApplication)
            modules(listOf(FrameworkModule(), SplashModule(), executorModule, homeModule) + ApplicationComponents.modules)
        }
        ApplicationComponents.all.forEach { it.initializeGlobalListeners(MainScope()) }
    }

    // AppModule binds the same executor; this module stands until AppModule joins the build.
    private val executorModule = module {
        single { AppServiceExecutor() } bind BackgroundTaskExecutor::class
    }

    // AppModule makes the same definitions; this module stands until AppModule joins the build.
    private val homeModule = module {
        single<FeatureFlags> { BuildConfigFeatureFlags }
        single<LanguageConfiguration> { BuildConfigLanguageConfiguration }
        factory {
            OpenPushViewModel(
                taskServiceObserver = TaskEmitter.BackgroundTaskEmitter,
                typeRepository = get<GuideTypeRepository>()
            )
        }
        single { DefaultAppNavigationFactory() } bind AppNavigationFactory::class
        single { AppDormerenLogger(androidApplication()) } bind DormerenLogger::class
        single { Analytics(logger = get<DormerenLogger>()) }
    }
}
