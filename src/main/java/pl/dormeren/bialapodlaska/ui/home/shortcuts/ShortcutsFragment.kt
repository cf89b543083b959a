/*
 * Builds the home screen's shortcut list as views at runtime. Feature flags decide which entries
 * appear, and each entry's click action is forwarded to a ShortcutsPort supplied by
 * ParentFragmentDelegate. The flags and the port are read through property delegates, and the rows
 * are built once the view state is restored. Entries are added in a fixed order, so the flags can
 * remove rows but never reorder them.
 */
package pl.dormeren.bialapodlaska.ui.home.shortcuts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import org.koin.android.ext.android.inject
import pl.norririo.library.androidUtilsLibrary.ParentActivityDelegate
import pl.norririo.library.androidUtilsLibrary.ParentFragmentDelegate
import pl.norririo.library.androidUtilsLibrary.lazyFragment
import pl.norririo.library.photoUtilsLibrary.from
import pl.norririo.library.presentationUtils.photo.Photo
import pl.norririo.library.dormerenTranslationsLibrary.R
import pl.norririo.library.translationsLibrary.R as translationsR
import pl.norririo.dormeren.commonModel.R as commonModelR
import pl.norririo.dormeren.commonModel.features.FeatureFlags
import pl.norririo.dormeren.commonUi.shortcut.Shortcut
import pl.norririo.dormeren.commonUi.shortcut.ShortcutListView
import pl.norririo.dormeren.featureUser.userPanel.UserPanelProvider
import pl.dormeren.bialapodlaska.databinding.FragmentShortcutsBinding

/**
 * Holds no state of its own beyond the delegated properties; every row it shows comes from the
 * flag checks in onViewStateRestored.
 */
class ShortcutsFragment : Fragment() {

    /**
     * Built lazily from this fragment's layoutInflater, so the binding is only created when
     * onCreateView or onViewStateRestored first touches it.
     */
    private val viewBinding: FragmentShortcutsBinding by lazyFragment { FragmentShortcutsBinding.inflate(layoutInflater) }
    /**
     * Read only inside the shortcut lambdas, so the port is resolved when a lambda runs, not while
     * the list is built.
     */
    private val shortcutsPort: ShortcutsPort by ParentFragmentDelegate()
    /**
     * Declared but never read in this class.
     */
    private val panelProvider: UserPanelProvider by ParentActivityDelegate()
    /**
     * Koin's inject resolves FeatureFlags lazily on first access, which is the first flag check in
     * onViewStateRestored.
     */
    private val featureFlags: FeatureFlags by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The view returned by the superclass is ignored; the binding's root is what the fragment
        // shows.
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    /**
     * Rows are built here rather than in onCreateView. Each call appends new rows to
     * shortcutLayout and does not remove the ones already there.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        println("Shortcuts ${featureFlags.shortcutsLayout}")
        println("HomePageContent ${featureFlags.homePageContent}")
        // With every flag false, only the three unconditional rows remain, in this order: News,
        // Air quality, Settings. With every flag true there are ten rows.
        buildList {
            if (featureFlags.articlesEnabled) {
                add(
                    Shortcut(
                        R.string.about_the_region,
                        Photo.Resource.from(commonModelR.drawable.ic_about),
                    ) { shortcutsPort.openAboutTheRegion() }
                )
            }
            if (featureFlags.placesEnabled) {
                add(
                    Shortcut(
                        R.string.places,
                        Photo.Resource.from(commonModelR.drawable.ic_places),
                    ) { shortcutsPort.openPlaces() }
                )
            }
            if (featureFlags.tripsEnabled) {
                add(
                    Shortcut(
                        R.string.routes,
                        Photo.Resource.from(commonModelR.drawable.ic_trips),
                    ) { shortcutsPort.openTrips() }
                )
            }
            if (featureFlags.eventsEnabled) {
                add(
                    Shortcut(
                        R.string.events,
                        Photo.Resource.from(commonModelR.drawable.ic_events),
                    ) { shortcutsPort.openEvents() }
                )
            }
            // News is added whatever the flags say and always sits between Events and Favourites.
            add(
                Shortcut(
                    R.string.news,
                    Photo.Resource.from(commonModelR.drawable.ic_news),
                ) { shortcutsPort.openNews() }
            )
            // The label comes from the translations library, not the dormeren translations used by
            // the other rows.
            if (featureFlags.favouritesEnabled) {
                add(
                    Shortcut(
                        translationsR.string.favourite,
                        Photo.Resource.from(commonModelR.drawable.ic_favourites),
                    ) { shortcutsPort.openFavourites() }
                )
            }
            if (featureFlags.publicTransportEnabled) {
                add(
                    Shortcut(
                        R.string.public_transport,
                        Photo.Resource.from(commonModelR.drawable.ic_public_transport),
                    ) { shortcutsPort.openPublicTransport() }
                )
            }
            if (featureFlags.reportProblemEnabled) {
                add(
                    Shortcut(
                        R.string.report_the_problem,
                        Photo.Resource.from(commonModelR.drawable.ic_report_problem),
                    ) { shortcutsPort.openReportProblem() }
                )
            }
            // The label comes from the common model resources rather than either translations
            // library.
            add(
                Shortcut(
                    commonModelR.string.air_quality,
                    Photo.Resource.from(commonModelR.drawable.ic_pollution),
                ) { shortcutsPort.openPollutions() }
            )
            // Settings is always added last, so it ends every list.
            add(
                Shortcut(
                    R.string.settings,
                    Photo.Resource.from(commonModelR.drawable.ic_settings),
                ) { shortcutsPort.openSettings() }
            )
        }.map { shortcut ->
            ShortcutListView(requireContext(), shortcut)
        }.forEach {
            // Views are appended in list order, so the order of the buildList blocks is the
            // on-screen order.
            viewBinding.shortcutLayout.addView(it)
        }
    }
}
