/*
 * Declares the guide's Koin definitions: database repositories as single instances bound to their
 * interfaces, app-level repositories built on top of them, and the view models of the guide
 * screens. Every get() is filled by Koin with an instance of the type the constructor parameter
 * declares, looked up when the instance is first created, so each type asked for must be defined
 * in some loaded module. The module object is created once and exposed through invoke.
 */
package pl.norririo.dormeren.guideModel.moduleConfiguration

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.bind
import org.koin.dsl.module
import pl.norririo.dormeren.commonModel.model.article.repository.AppArticleDetailRepository
import pl.norririo.dormeren.commonModel.model.article.repository.AppArticleRepository
import pl.norririo.dormeren.commonModel.model.article.repository.DefaultAppArticleDetailRepository
import pl.norririo.dormeren.commonModel.model.article.repository.DefaultAppArticleRepository
import pl.norririo.dormeren.commonModel.model.place.repository.AppPlaceDetailRepository
import pl.norririo.dormeren.commonModel.model.place.repository.DefaultAppPlaceDetailRepository
import pl.norririo.dormeren.guideCommon.item.detail.ItemDetailsRepository
import pl.norririo.dormeren.guideCommon.parameter.ParameterRepository
import pl.norririo.dormeren.guideCommon.parameter.SqlParameterRepository
import pl.norririo.dormeren.commonModel.model.place.repository.AppPlaceRepository
import pl.norririo.dormeren.commonModel.model.place.repository.DefaultAppPlaceRepository
import pl.norririo.dormeren.commonModel.model.trip.repository.AppTripRepository
import pl.norririo.dormeren.commonModel.model.trip.repository.DefaultAppTripRepository
import pl.norririo.dormeren.dormerenCommon.favourites.FavouritesRepository
import pl.norririo.dormeren.dormerenCommon.favourites.PlannerFavouritesRepository
import pl.norririo.dormeren.guideCommon.article.repository.ArticleRepository
import pl.norririo.dormeren.guideCommon.article.repository.SqlArticleRepository
import pl.norririo.dormeren.componentCategories.screen.CategoryListViewModel
import pl.norririo.dormeren.guideCommon.category.repository.CategoryRepository
import pl.norririo.dormeren.guideCommon.category.repository.SqlCategoryRepository
import pl.norririo.dormeren.guideCommon.place.repository.PlaceRepository
import pl.norririo.dormeren.guideCommon.place.repository.SqlPlaceRepository
import pl.norririo.dormeren.guideCommon.trip.repository.SqlTripRepository
import pl.norririo.dormeren.guideCommon.trip.repository.TripRepository
import pl.norririo.dormeren.guideCommon.type.GuideTypeRepository
import pl.norririo.dormeren.guideCommon.type.SqlGuideTypeRepository
import pl.norririo.dormeren.guideModel.place.detail.PlaceDetailViewModel
import pl.norririo.dormeren.guideModel.place.list.PlaceListViewModel
import pl.norririo.library.coroutinePermission.CoroutinePermissions
import pl.norririo.dormeren.guideModel.trip.list.TripListViewModel
import pl.norririo.dormeren.guideModel.article.list.ArticleListViewModel
import pl.norririo.dormeren.guideModel.article.detail.ArticleDetailViewModel
import pl.norririo.dormeren.componentFavourites.model.FavouritesViewModel
import pl.norririo.dormeren.guideCommon.modifier.viewRepresentation.ModifierRepresentationRepository
import pl.norririo.dormeren.guideModel.place.modifier.PlaceModifiersViewModel
import pl.norririo.dormeren.guideModel.trip.modifier.TripModifiersViewModel
import pl.norririo.library.audioUtilsLibrary.viewModel.PlayerViewModel

/** The guide's repositories, all over the guide database. */
object GuideModule {

    /**
     * Built once, when GuideModule is first used, and handed out by invoke.
     */
    private val guideModule = module {
        // Each single is one shared instance, made when first asked for; bind lets code ask for it
        // by the interface as well as by its class.
        single { SqlPlaceRepository() } bind PlaceRepository::class
        single { SqlTripRepository() } bind TripRepository::class
        single { SqlArticleRepository() } bind ArticleRepository::class
        single { SqlCategoryRepository() } bind CategoryRepository::class
        single { SqlGuideTypeRepository() } bind GuideTypeRepository::class
        // One instance, so every screen hears each change of the favourites.
        single { PlannerFavouritesRepository() } bind FavouritesRepository::class

        single { SqlParameterRepository() } bind ParameterRepository::class
        // Registered only under its own class; Koin fills its argument with the registered
        // instance of the type the constructor asks for.
        single { ItemDetailsRepository(get()) }

        // These app-level repositories each take one dependency resolved by type, so changing an
        // interface binding above changes what they wrap.
        single { DefaultAppPlaceRepository(get()) } bind AppPlaceRepository::class
        single { DefaultAppPlaceDetailRepository(get()) } bind AppPlaceDetailRepository::class
        single { DefaultAppArticleRepository(get()) } bind AppArticleRepository::class
        single { DefaultAppArticleDetailRepository(get()) } bind AppArticleDetailRepository::class
        single { DefaultAppTripRepository(get()) } bind AppTripRepository::class
        // Takes two dependencies, each resolved by the type its constructor parameter declares.
        single { ModifierRepresentationRepository(get(), get()) }

        // Each viewModel definition gives every ViewModel owner its own instance, which lasts as
        // long as that owner's ViewModel store.
        viewModel { PlaceListViewModel(get(), get(), get()) }
        // The permissions helper is taken from CoroutinePermissions.instance directly, not
        // resolved through Koin.
        viewModel { PlaceDetailViewModel(get(), get(), get(), get(), CoroutinePermissions.instance) }
        viewModel { TripListViewModel(get(), get(), get()) }
        viewModel { ArticleListViewModel(get(), get()) }
        viewModel { ArticleDetailViewModel(get()) }
        viewModel { FavouritesViewModel(get(), get(), get(), get()) }
        viewModel { CategoryListViewModel(get()) }
        viewModel { PlaceModifiersViewModel(get()) }
        viewModel { TripModifiersViewModel(get()) }
        viewModel { PlayerViewModel() }
    }

    /**
     * Lets callers write GuideModule() to get the module; every call returns the same module
     * object.
     */
    operator fun invoke() = guideModule
}
