/*
 * Shows the home page panorama. The view binding is created on first access and its root becomes
 * the fragment's view. Each time view state is restored, the panorama view gets the library's
 * sphere model and an image found by drawable name. That name comes from the injected feature
 * flags, and only when the home page content is the Panorama variant.
 */
package pl.dormeren.bialapodlaska.ui.home.panorama

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import org.koin.android.ext.android.inject

import pl.norririo.library.androidUtilsLibrary.lazyFragment
import pl.norririo.library.panoramaView.StatusListener
import pl.norririo.library.panoramaView.viewer.cloudCreator.BaseCloudCreator
import pl.norririo.library.photoUtilsLibrary.from
import pl.norririo.library.presentationUtils.photo.Photo
import pl.norririo.dormeren.commonModel.features.FeatureFlags
import pl.norririo.dormeren.commonModel.features.HomePageContent
import pl.dormeren.bialapodlaska.databinding.FragmentPanoramaDetailBinding

/**
 * Fragment showing the home page panorama.
 */
class PanoramaDetailFragment : Fragment() {
    /**
     * Inflated on first access with the fragment's own layoutInflater, not with the inflater
     * passed to onCreateView, and then used again by preparePanorama.
     */
    private val viewBinding: FragmentPanoramaDetailBinding by lazyFragment {
        FragmentPanoramaDetailBinding.inflate(layoutInflater)
    }

    /**
     * Resolved through Koin; its homePageContent decides which drawable the panorama shows.
     */
    private val featureFlags: FeatureFlags by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The result of the super call is ignored and the parent container is not used.
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Runs after the view exists and its saved state has been applied, so the panorama is set
        // up again for each new view.
        preparePanorama()
    }

    private fun preparePanorama() {
        viewBinding.panoramaView.setObjectResource(pl.norririo.library.panorama_view.R.raw.sphere)
        // Resources.getIdentifier returns 0 when no drawable has that name; the name is null
        // whenever homePageContent is not HomePageContent.Panorama.
        viewBinding.panoramaView.setImage(
            Photo.Resource.from(
                resources.getIdentifier(
                    (featureFlags.homePageContent as? HomePageContent.Panorama)?.fileName,
                    "drawable",
                    requireContext().packageName
                )
            ), BaseCloudCreator(context), object : StatusListener {
                override fun onSuccess(drawable: Drawable) {
                }

                override fun onError() {
                }

            }
        )
    }
}
