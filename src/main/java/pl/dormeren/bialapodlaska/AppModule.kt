/*
 * Builds the Koin module for the app: it binds app-specific implementations to shared interfaces
 * and supplies view models, a search engine for the home screen and one shared Ktor HTTP client.
 * Definitions made with single are built once and reused, while factory definitions build a new
 * object on every lookup. Because of this, each HomeViewModel gets its own SearchEngine from the
 * qualified "home" factory. The HTTP client runs on OkHttp, encodes and decodes JSON, and applies
 * device data and optional authentication data to every request.
 */
package pl.dormeren.bialapodlaska

import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.serialization.kotlinx.json.json
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.android.ext.koin.androidApplication
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import pl.norririo.componentMainMap.features.map.pois.AdditionalPoiRepository
import pl.norririo.framework.core_dormeren_framework.backgroundTask.BackgroundTaskExecutor
import pl.norririo.framework.core_dormeren_framework.networking.AndroidDeviceInterceptor
import pl.norririo.framework.core.taskSystem.TaskEmitter
import pl.norririo.library.coroutinePermission.CoroutinePermissions
import pl.norririo.library.kotlinUtils.serialization.Serialization
import pl.norririo.library.searchLibrary.engine.SearchEngine
import pl.norririo.library.searchLibrary.engine.SearchRepositoryAssembler
import pl.norririo.library.searchLibrary.limit.NumberLimit
import pl.norririo.dormeren.analytics.Analytics
import pl.norririo.dormeren.analytics.logger.DormerenLogger
import pl.norririo.dormeren.commonModel.app.AppNavigationFactory
import pl.norririo.dormeren.commonModel.configuration.AppConstants
import pl.norririo.dormeren.commonModel.configuration.settings.ApplicationSettings
import pl.norririo.dormeren.commonModel.features.FeatureFlags
import pl.norririo.dormeren.commonModel.languageConfiguration.LanguageConfiguration
import pl.norririo.dormeren.commonModel.model.article.repository.AppArticleRepository
import pl.norririo.dormeren.commonModel.model.event.repository.AppEventRepository
import pl.norririo.dormeren.commonModel.model.place.repository.AppPlaceRepository
import pl.norririo.dormeren.commonModel.model.trip.repository.AppTripRepository
import pl.norririo.dormeren.commonModel.screenSearch.ScreenSearchSource
import pl.norririo.dormeren.featureUser.httpClient.AuthenticationInterceptor
import pl.norririo.dormeren.guideCommon.article.repository.ArticleRepository
import pl.norririo.dormeren.guideCommon.place.repository.PlaceRepository
import pl.norririo.dormeren.guideCommon.search.source.ArticleSearchSource
import pl.norririo.dormeren.guideCommon.search.source.PlaceSearchSource
import pl.norririo.dormeren.guideCommon.search.source.TripSearchSource
import pl.norririo.dormeren.guideCommon.segment.style.decorator.StyledSegmentDecorator
import pl.norririo.dormeren.guideCommon.trip.repository.TripRepository
import pl.norririo.dormeren.guideCommon.type.GuideTypeRepository
import pl.norririo.dormeren.dormerenCommon.favourites.FavouritesRepository
import pl.dormeren.bialapodlaska.analytics.AppDormerenLogger
import pl.dormeren.bialapodlaska.featureFlags.BuildConfigFeatureFlags
import pl.dormeren.bialapodlaska.languageConfiguration.BuildConfigLanguageConfiguration
import pl.dormeren.bialapodlaska.navigation.DefaultAppNavigationFactory
import pl.dormeren.bialapodlaska.push.dialog.OpenPushViewModel
import pl.dormeren.bialapodlaska.service.AppServiceExecutor
import pl.dormeren.bialapodlaska.ui.guide.map.AppAdditionalPoiRepository
import pl.dormeren.bialapodlaska.ui.guide.map.AppStyledSegmentDecorator
import pl.dormeren.bialapodlaska.ui.home.HomeViewModel

object AppModule {

    /**
     * Each call to AppModule() returns a new Module value, so callers should load one result into
     * the container.
     */
    operator fun invoke() = module {

        single<FeatureFlags> { BuildConfigFeatureFlags }

        single<LanguageConfiguration> { BuildConfigLanguageConfiguration }

        // bind registers the same AppServiceExecutor under BackgroundTaskExecutor, so lookups by
        // either type return one shared instance.
        single { AppServiceExecutor() } bind BackgroundTaskExecutor::class

        // Each dependency is resolved when a HomeViewModel is created, not when the module loads.
        // If any requested type has no definition, get throws at that point. CoroutinePermissions
        // comes from its own static instance rather than from Koin.
        factory {
            HomeViewModel(
                placeRepository = get<AppPlaceRepository>(),
                tripRepository = get<AppTripRepository>(),
                articleRepository = get<AppArticleRepository>(),
                eventRepository = get<AppEventRepository>(),
                favouritesRepository = get<FavouritesRepository>(),
                coroutinePermissions = CoroutinePermissions.instance,
                searchEngine = get<SearchEngine>(named("home"))
            )
        }

        // The task observer is the static BackgroundTaskEmitter, not a container lookup, so every
        // OpenPushViewModel watches the same emitter.
        factory {
            OpenPushViewModel(
                taskServiceObserver = TaskEmitter.BackgroundTaskEmitter,
                typeRepository = get<GuideTypeRepository>()
            )
        }

        // Only lookups that pass the same named("home") qualifier reach this definition. Being a
        // factory, it assembles a fresh engine and fresh sources on each request.
        factory<SearchEngine>(named("home")) {
            // Sources are added in order with their limits: 3 each for places, articles and trips,
            // then 5 for screens.
            SearchRepositoryAssembler()
                .withSource(
                    sourceFactory = PlaceSearchSource.Factory(
                        placeRepository = get<PlaceRepository>(),
                        iconSize = ApplicationSettings.defaultCategoryIconSize
                    ),
                    limit = NumberLimit.of(3)
                )
                .withSource(
                    sourceFactory = ArticleSearchSource.Factory(
                        articleRepository = get<ArticleRepository>(),
                        photoSize = ApplicationSettings.photoSize,
                        noPhoto = AppConstants.noPhoto
                    ),
                    limit = NumberLimit.of(3)
                )
                .withSource(
                    sourceFactory = TripSearchSource.Factory(
                        tripRepository = get<TripRepository>(),
                        iconSize = ApplicationSettings.defaultCategoryIconSize
                    ),
                    limit = NumberLimit.of(3)
                )
                .withSource(
                    sourceFactory = ScreenSearchSource.Factory(),
                    limit = NumberLimit.of(5)
                )
                .create()
        }

        single { DefaultAppNavigationFactory() } bind AppNavigationFactory::class

        single { AppStyledSegmentDecorator() } bind StyledSegmentDecorator::class

        single { AppAdditionalPoiRepository() } bind AdditionalPoiRepository::class

        // androidApplication() throws unless Koin was started with an Android context, so this
        // definition fails in a container without one.
        single { AppDormerenLogger(androidApplication()) } bind DormerenLogger::class

        // Takes the DormerenLogger bound above, which is the shared AppDormerenLogger.
        single {
            Analytics(
                logger = get<DormerenLogger>()
            )
        }

        // A single definition, so all consumers share one client and one OkHttp connection pool.
        single {
            val androidDeviceInterceptor = AndroidDeviceInterceptor()
            // Authentication is optional: missing definition yields no interceptor
            val authenticationInterceptor = runCatching {
                get<AuthenticationInterceptor>()
            }.getOrNull()
            HttpClient(OkHttp) {
                install(ContentNegotiation) {
                    json(Serialization.commonJson)
                }
                engine {
                    // The logging interceptor is added with addInterceptor, so it logs each call
                    // once at the application level.
                    val interceptor = (HttpLoggingInterceptor())
                    // A debug build logs headers and full request and response bodies for every
                    // call; a release build logs nothing.
                    interceptor.level = if (BuildConfig.DEBUG) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
                    config {
                        addInterceptor(interceptor)
                        // With this set, OkHttp may retry a request silently after some connection
                        // failures, so a server can see the same request more than once.
                        retryOnConnectionFailure(true)
                    }
                }
                // The defaultRequest block is applied to each request builder. The device
                // interceptor runs first and the authentication one second, so when both set the
                // same value, authentication wins.
                defaultRequest {
                    androidDeviceInterceptor.intercept(this)
                    authenticationInterceptor?.intercept(this)
                }
            }
        }
    }
}
