/*
 * Hosts the map: on a fresh start it reads the entry point and the open-navigation flag from the
 * intent extras, gives the map view model a route or a map policy to load, and then adds the map
 * fragment and the trip panel. The view model is scoped to this activity, so it outlives
 * configuration changes; after recreation nothing is requested again and the restored fragments
 * carry on. The activity also serves its fragments as AppNavigationProvider.
 */
package pl.dormeren.bialapodlaska.ui.guide.mainMap

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import pl.dormeren.bialapodlaska.languageConfiguration.withAppLanguage
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.dormeren.bialapodlaska.R
import pl.dormeren.bialapodlaska.databinding.ActivityMainMapBinding
import pl.norririo.componentMainMap.features.map.MainMapAndroidViewModel
import pl.norririo.componentMainMap.features.map.MainMapFragment
import pl.norririo.componentMainMap.features.mapRoute.loader.FindRouteMapRouteLoader
import pl.norririo.dormeren.commonModel.app.AppNavigation
import pl.norririo.dormeren.commonModel.app.AppNavigationFactory
import pl.norririo.dormeren.commonModel.app.AppNavigationProvider
import pl.norririo.dormeren.guideCommon.cumulativeMap.CumulativeMapPolicy
import pl.norririo.library.viewUtilsLibrary.dip
import routing.core.type.RouteType

/** Hosts the map screens; its [MainMapFeatureEntryPoint] tells what the map opens with. */
class MainMapFeatureActivity : AppCompatActivity(), AppNavigationProvider {

    private lateinit var binding: ActivityMainMapBinding

    private val mapViewModel: MainMapAndroidViewModel by viewModel()

    private val navigationFactory: AppNavigationFactory by inject()

    /**
     * Built on first use from the injected factory.
     */
    override val appNavigation: AppNavigation by lazy { navigationFactory.create(this) }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase.withAppLanguage())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainMapBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The load is requested before the fragment transaction, which commits asynchronously, so
        // the view model has it before either fragment is attached.
        if (savedInstanceState == null) {
            open(MainMapFeatureEntryPoint.from(intent.extras), MainMapFeatureEntryPoint.openNavigation(intent.extras))
            supportFragmentManager.beginTransaction()
                .replace(R.id.main_map_fragment_container, MainMapFragment())
                .replace(R.id.bottom_sheet, MapTripPanelFragment())
                .commit()
        }
    }

    private fun open(entryPoint: MainMapFeatureEntryPoint?, openNavigation: Boolean) {
        // Only the policy branches use openNavigation; routes ignore it. Example: extras with
        // navigation points give a walking route (RouteType.FOOT) with trip saving off, and extras
        // with no entry point fall back to the default policy.
        when (entryPoint) {
            is MainMapFeatureEntryPoint.WithMapRouteLoader ->
                mapViewModel.loadRoute(entryPoint.mapRouteLoader, entryPoint.cumulativeMapAnimatePolicy)
            is MainMapFeatureEntryPoint.WithNavigationPoints -> mapViewModel.loadRoute(
                FindRouteMapRouteLoader(RouteType.FOOT, entryPoint.navigationPoints, saveTripsFeatureEnabled = false)
            )
            is MainMapFeatureEntryPoint.WithPolicy -> mapViewModel.loadPolicy(entryPoint.cumulativeMapPolicy, openNavigation)
            null -> mapViewModel.loadPolicy(CumulativeMapPolicy.createDefault(dip(DEFAULT_PADDING_DP)), openNavigation)
        }
    }

    private companion object {
        /**
         * In dp; dip converts it to pixels for the default policy's padding.
         */
        const val DEFAULT_PADDING_DP = 20
    }
}
