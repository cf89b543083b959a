/*
 * A map screen for a single old photo. It marks the photo's position, points a compass at it,
 * shows the distance to it, and offers an AR view once the view model reports arrival. All wiring
 * happens in onViewStateRestored, once per created view. The photo comes from the fragment
 * arguments and must be read first, because the compass and marker setup depend on it. Flows are
 * collected in the view lifecycle scope through flowWithLifecycle, so updates pause and resume
 * with the view.
 */
package pl.norririo.dormeren.featureOldPhoto

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import org.koin.androidx.navigation.koinNavGraphViewModel
import com.google.android.gms.location.LocationRequest
import kotlin.math.roundToInt
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import pl.norririo.library.androidUtilsLibrary.lazyFragment
import pl.norririo.library.compassView.provider.CompassManager
import pl.norririo.library.coroutinePermission.CoroutinePermissions
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationViewModel
import pl.norririo.library.oldPhotoLibrary.ar.ArActivity
import pl.norririo.library.oldPhotoLibrary.getOldPhoto
import pl.norririo.library.oldPhotoLibrary.model.OldPhoto
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.mapEngine.marker.AnchorType
import pl.norririo.mapEngine.marker.MarkerOptions
import pl.norririo.mapboxEngine.MapboxView
import pl.norririo.dormeren.commonMap.mapbox.BaseMapboxMapFragment
import pl.norririo.dormeren.commonMap.userLocation.UserLocationHandler
import pl.norririo.dormeren.commonModel.configuration.AppConstants
import pl.norririo.dormeren.featureOldPhoto.databinding.FragmentOldPhotoMapBinding
import pl.norririo.dormeren.guideCommon.multimedia.getMultimediaId

class OldPhotoMapFragment : BaseMapboxMapFragment() {

    override val concreteMapView: MapboxView
        get() = viewBinding.mapView
    override val defaultStyleUrl: String
        get() = AppConstants.mapVectorTileKey

    /**
     * Scoped to the feature_old_photo navigation graph, so destinations in that graph share one
     * instance.
     */
    private val oldPhotoViewModel: OldPhotoMapViewModel by koinNavGraphViewModel(R.id.feature_old_photo)
    private lateinit var oldPhoto: OldPhoto
    /**
     * Kept so that a second onViewStateRestored replaces the earlier marker instead of adding
     * another one.
     */
    private var positionMarker: pl.norririo.mapEngine.marker.Marker? = null

    /**
     * Requests location updates nominally every three seconds and at most once per second; it is
     * only passed to the compass manager.
     */
    private val request = LocationRequest.create().setFastestInterval(1000).setInterval(3000)

    /**
     * Created in onViewStateRestored because requireContext and viewLifecycleOwner are only usable
     * once the view exists; each new view gets its own instance bound to its own lifecycle scope.
     */
    private lateinit var compassManager: CompassManager

    /**
     * Inflated on first access through lazyFragment from the fragment's layoutInflater;
     * onCreateView returns its root.
     */
    private val viewBinding: FragmentOldPhotoMapBinding by lazyFragment { FragmentOldPhotoMapBinding.inflate(layoutInflater) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,  savedInstanceState: Bundle?): View = viewBinding.root

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // When present, this id takes precedence over the photo's own oldPhotoId in the load call
        // below.
        val multimediaId = arguments?.getMultimediaId()
        // Must run before the compass and marker setup below, which read oldPhoto.userFacingPosition; a
        // missing argument throws instead of leaving it uninitialised.
        oldPhoto = arguments?.getOldPhoto() ?: throw RuntimeException("Old photo must be added!")
        compassManager = CompassManager(
            requireContext(),
            viewLifecycleOwner.lifecycleScope,
            request,
            CoroutinePermissions.instance
        )
        compassManager.register()
        // Points the compass toward the photo's user-facing position, using the manager registered
        // just above.
        viewBinding.compassView.observeLocationAngle(
            compassManager,
            viewLifecycleOwner.lifecycleScope,
            oldPhoto.userFacingPosition.latitude,
            oldPhoto.userFacingPosition.longitude
        )

        // The marker is added on the map engine through postOnMap, and any marker from a previous
        // view is removed first.
        mapView.postOnMap { engine ->
            positionMarker?.let(engine::removeMarker)
            positionMarker = engine.addMarker(
                MarkerOptions(
                    latLng = oldPhoto.userFacingPosition,
                    icon = BitmapFactory.decodeResource(requireContext().resources, R.drawable.photo_marker),
                    iconAnchorType = AnchorType.CENTERED
                )
            )
        }
        // Collection runs only while the view lifecycle is at least STARTED and restarts when it
        // returns there.
        viewLifecycleOwner.lifecycleScope.launch {
            oldPhotoViewModel.viewState
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect {
                    // The AR button is visible only while the state reports arrived; distance is
                    // an Int formatted by toDistanceString.
                    viewBinding.distanceText.text = it.distance.toDistanceString()
                    viewBinding.showPhoto.isVisible = it.arrived
                }
        }
        oldPhotoViewModel.load(multimediaId ?: oldPhoto.oldPhotoId)

        viewBinding.showPhoto.setOnClickListener {
            ArActivity.startActivity(requireContext(), oldPhoto)
        }

        setupUserLocation()
    }

    /**
     * Applies the base fragment's centering action for the point once the engine is reached
     * through postOnMap.
     */
    private fun centerCamera(point: LatLng) {
        mapView.postOnMap {
            centerCameraAction(point = point).invoke(it)
        }
    }

    /**
     * Koin's sharedViewModel, so this instance is shared with the host activity's other fragments.
     */
    private val userLocationViewModel by sharedViewModel<UserLocationViewModel>()

    private fun setupUserLocation() {
        viewBinding.locationButton.onClick {
            userLocationViewModel.onUserLocationButtonClicked(shouldBeCentered = false)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            userLocationViewModel.stateData
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect {
                    viewBinding.locationButton.render(it.buttonStateUser)
                }
        }

        // The handler receives the same view model as the button, and it is tied to the view
        // lifecycle owner.
        UserLocationHandler(mapView, requireContext(), userLocationViewModel).start(viewLifecycleOwner)
    }

    /**
     * Formats metres for display, for example -5 gives an empty string, 742 gives "742 m", 2345
     * gives "2.3 km" and 12600 gives "12 km".
     */
    fun Int.toDistanceString(): String {
        val distance = this.toDouble()
        return when {
            distance < 0.0 -> ""
            distance < 1000.0 -> "${distance.roundToInt()} m"
            // String.format uses the default locale, so the decimal separator may be a comma;
            // values from 10000 upward use integer division, so 12999 still shows "12 km".
            distance < 10000.0 -> "${String.format("%.1f", (distance / 1000))} km"
            else -> "${(distance.roundToInt() / 1000)} km"
        }
    }
}
