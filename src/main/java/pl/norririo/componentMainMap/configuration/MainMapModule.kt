/*
 * Registers with Koin the objects of the main map. The trail network provider and the OSM address
 * search are single instances; the provider caches under the app's cache directory. The four view
 * models are factories whose constructor arguments Koin resolves by type.
 */
package pl.norririo.componentMainMap.configuration

import java.io.File
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import pl.norririo.componentMainMap.features.filter.place.MainMapPlaceFilterViewModel
import pl.norririo.componentMainMap.features.filter.trip.MainMapTripFilterViewModel
import pl.norririo.componentMainMap.features.map.MainMapAndroidViewModel
import pl.norririo.dormeren.commonModel.configuration.AppConstants
import pl.norririo.dormeren.mapServices.locationFinder.OsmRepository
import pl.norririo.dormeren.mapServices.locationFinder.Province
import pl.norririo.framework.core_dormeren_framework.configuration.DormerenApplication
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationViewModel
import pl.norririo.library.trailNetwork.provider.TrailNetworkProvider

/** The main map's view models (the map, the user's position, the filters), the trail network and the address search. */
object MainMapModule {

    operator fun invoke() = module {
        single { TrailNetworkProvider(AppConstants.trailNetworkUrl, File(androidContext().cacheDir, "trailNetwork")) }
        single { OsmRepository(DormerenApplication.baseUrl + "osm/search") }
        // The province is a fixed value here. The other five arguments come from the Koin graph,
        // so each needs a definition in a loaded module, or creating the view model fails.
        viewModel { MainMapAndroidViewModel(get(), get(), get(), get(), Province(PROVINCE), get()) }
        viewModel { UserLocationViewModel() }
        viewModel { MainMapTripFilterViewModel(get()) }
        viewModel { MainMapPlaceFilterViewModel(get()) }
    }

    private const val PROVINCE = "lubelskie"
}
