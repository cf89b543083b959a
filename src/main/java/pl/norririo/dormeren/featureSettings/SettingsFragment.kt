/*
 * Builds the settings screen: it shows database, offline photo, audio and map download rows, plus
 * switches, language buttons and links, all driven by view models shared with the host activity.
 * All wiring happens in onViewStateRestored, and each flow is collected in the view lifecycle
 * scope through flowWithLifecycle, so collection pauses while the view is stopped and ends with
 * the view. Database state passes through onNewDatabaseResponse into a DatabaseViewBinder, which
 * must be created before its collector runs. One-shot effects from the database and offline view
 * models carry lists of ServiceTask and Int pairs, which startBgService packs into one Bundle for
 * BackgroundTaskExecutor. Language buttons store the chosen code and then recreate the activity.
 */
package pl.norririo.dormeren.featureSettings

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import pl.norririo.componentOfflineMap.view.VectorTilesViewModel
import pl.norririo.framework.core.extensions.putServiceTask
import pl.norririo.framework.core.init.Core
import pl.norririo.framework.core.taskSystem.ServiceTask
import pl.norririo.framework.core_database.language.LanguageManager
import pl.norririo.framework.core_dormeren_framework.backgroundTask.BackgroundTaskExecutor
import pl.norririo.framework.core_dormeren_framework.configuration.DormerenApplication
import pl.norririo.framework.core_dormeren_framework.file.FileType
import pl.norririo.framework.core_dormeren_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.core_dormeren_framework.settings.viewModel.database.LoadingType
import pl.norririo.framework.core_dormeren_framework.settings.viewModel.database.SettingsDatabaseViewEffect
import pl.norririo.framework.core_dormeren_framework.settings.viewModel.database.SettingsDatabaseViewModel
import pl.norririo.framework.core_dormeren_framework.settings.viewModel.database.SettingsViewState
import pl.norririo.framework.core_dormeren_framework.settings.viewModel.offlineData.OfflineDataViewEffect
import pl.norririo.library.androidUtilsLibrary.ParentActivityDelegate
import pl.norririo.library.androidUtilsLibrary.lazyFragment
import pl.norririo.library.kotlinUtils.languages.Language
import pl.norririo.library.translationsLibrary.R as translationsLibraryR
import pl.norririo.library.viewUtilsLibrary.compoundClick
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.library.viewUtilsLibrary.setTopPadding
import pl.norririo.library.viewUtilsLibrary.setVisibilityBoolean
import pl.norririo.library.viewUtilsLibrary.showView
import pl.norririo.dormeren.analytics.Analytics
import pl.norririo.dormeren.commonModel.ApplicationPreferences
import pl.norririo.dormeren.commonModel.app.AppNavigationProvider
import pl.norririo.dormeren.commonModel.features.FeatureFlags
import pl.norririo.dormeren.commonModel.languageConfiguration.LanguageConfiguration
import pl.norririo.dormeren.commonUi.prepareColor
import pl.norririo.dormeren.featureSettings.binder.DatabaseViewBinder
import pl.norririo.dormeren.featureSettings.databinding.FragmentSettingsBinding
import pl.norririo.dormeren.featureSettings.viewModels.OfflineAudioViewModel
import pl.norririo.dormeren.featureSettings.viewModels.OfflineMapViewModel
import pl.norririo.dormeren.featureSettings.viewModels.OfflinePhotosViewModel

/**
 * Settings screen. Its view models are shared with the host activity, so their state outlives this
 * fragment when the activity is made again after a language change.
 */
class SettingsFragment : Fragment() {

    /**
     * Inflated from the fragment's own layoutInflater on first access; onCreateView hands out its
     * root, so every later access reads views of the same binding.
     */
    internal val viewBinding by lazyFragment { FragmentSettingsBinding.inflate(layoutInflater) }

    private val synchronizationPreferences by inject<SynchronizationPreferences>()

    private val analytics by inject<Analytics>()

    private val databaseViewModel by sharedViewModel<SettingsDatabaseViewModel>()

    private val offlinePhotosDataViewModel by sharedViewModel<OfflinePhotosViewModel>()

    private val offlineAudioDataViewModel by sharedViewModel<OfflineAudioViewModel>()

    private val offlineMapsDataViewModel by sharedViewModel<OfflineMapViewModel>()

    private val backgroundTaskExecutor by inject<BackgroundTaskExecutor>()

    /**
     * Supplies the app navigation used for the menu, the app reload after the contrast switch, and
     * the about, privacy and accessibility pages.
     */
    private val appNavigationProvider by ParentActivityDelegate<AppNavigationProvider>()

    private val languageConfiguration by inject<LanguageConfiguration>()

    private val featureFlags by inject<FeatureFlags>()

    internal val vectorTilesViewModel by sharedViewModel<VectorTilesViewModel>()

    /**
     * Assigned at the start of view setup, before the state collector is launched; reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var databaseViewBinder: DatabaseViewBinder

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The result of the base call is ignored; the screen's view is always the binding root.
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Runs on each view creation, including after the activity is recreated by a language
        // change, so the screen-open event is sent again then.
        analytics.settings.openScreen()

        databaseViewBinder = DatabaseViewBinder(viewBinding.settingsLayout)

        viewLifecycleOwner.lifecycleScope.launch {
            // Each state goes to onNewDatabaseResponse; with the default minimum state of STARTED,
            // nothing is collected until the view is started.
            databaseViewModel.viewState.flowWithLifecycle(viewLifecycleOwner.lifecycle).collect { state ->
                onNewDatabaseResponse(state)
            }
        }

        setupQuests()

        viewBinding.offlinePhotos.bindViewModel(offlinePhotosDataViewModel, viewLifecycleOwner)

        viewLifecycleOwner.lifecycleScope.launch {
            databaseViewModel.viewEvent.flowWithLifecycle(viewLifecycleOwner.lifecycle).collect { effect ->
                onNewSettingsDatabaseViewEffect(effect)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            offlinePhotosDataViewModel.viewEvent.flowWithLifecycle(viewLifecycleOwner.lifecycle).collect { effect ->
                onNewOfflineDataViewEffect(effect)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            offlineMapsDataViewModel.viewEvent.flowWithLifecycle(viewLifecycleOwner.lifecycle).collect { effect ->
                onNewOfflineDataViewEffect(effect)
            }
        }

        // These calls run on every view creation; since the view models are shared with the
        // activity, they may already hold state from before a recreate.
        databaseViewModel.load()
        offlinePhotosDataViewModel.start()
        offlineMapsDataViewModel.start()

        // The audio row is shown, bound, collected and started only when the flag is on; otherwise
        // none of its view model calls are made.
        if (featureFlags.audioguideEnabled) {
            setupAudioOffline()
        }

        // Both switches are set before their listeners are attached below, so these assignments
        // neither write a preference nor reload the app.
        viewBinding.overWifi.isChecked = synchronizationPreferences.synchronizeOverWifiOnly()
        viewBinding.highContrast.isChecked = ApplicationPreferences().highContrastEnabled
        prepareApplicationVersion(Core.APP_VERSION)
        viewBinding.aboutApp.onClick(::navigateToAboutApp)
        viewBinding.policyPrivacy.onClick(::navigateToPolicyPrivacy)
        viewBinding.accessibilityStatement.onClick(::navigateToAccessibilityStatement)
        viewBinding.accessibilitySettings.onClick {
            openAccessibilitySettings()
        }
        viewBinding.overWifi.setOnCheckedChangeListener { buttonView, isChecked ->
            synchronizationPreferences.putSynchronizeOverWifi(isChecked)
        }

        // A fresh ApplicationPreferences instance stores the value, then the whole app is reloaded
        // so the new contrast takes effect.
        viewBinding.highContrast.setOnCheckedChangeListener { buttonView, isChecked ->
            ApplicationPreferences().highContrastEnabled = isChecked
            appNavigationProvider.appNavigation.reloadApp()
        }
        // The status bar background gets the top system inset as both its height and top padding,
        // and the root layout is padded by the same amount; for an inset of 63 px, all three
        // values become 63. The insets are returned, not consumed.
        viewBinding.root.setOnApplyWindowInsetsListener { v, insets ->
            viewBinding.statusBarBackground.layoutParams.height = insets.systemWindowInsetTop
            viewBinding.statusBarBackground.setTopPadding(insets.systemWindowInsetTop)
            viewBinding.rootLayout.setTopPadding(insets.systemWindowInsetTop)
            insets
        }

        // Each language button is visible only if that language is enabled in the configuration; a
        // click stores its code, then recreates the activity so the screen is rebuilt in that
        // language.
        val languageManager = LanguageManager(DormerenApplication.defaultLanguage)
        viewBinding.languagePl.setVisibilityBoolean(languageConfiguration.isEnabled(Language.POLISH))
        viewBinding.languagePl.onClick {
            languageManager.setLanguage("pl")
            recreateFragment()
        }
        viewBinding.languageEn.setVisibilityBoolean(languageConfiguration.isEnabled(Language.ENGLISH))
        viewBinding.languageEn.onClick {
            languageManager.setLanguage("en")
            recreateFragment()
        }
        viewBinding.languageRu.setVisibilityBoolean(languageConfiguration.isEnabled(Language.RUSSIAN))
        viewBinding.languageRu.onClick {
            languageManager.setLanguage("ru")
            recreateFragment()
        }
        viewBinding.languageDe.setVisibilityBoolean(languageConfiguration.isEnabled(Language.GERMAN))
        viewBinding.languageDe.onClick {
            languageManager.setLanguage("de")
            recreateFragment()
        }
        viewBinding.languageCs.setVisibilityBoolean(languageConfiguration.isEnabled(Language.CZECH))
        viewBinding.languageCs.onClick {
            languageManager.setLanguage("cs")
            recreateFragment()
        }
        viewBinding.languageFr.setVisibilityBoolean(languageConfiguration.isEnabled(Language.FRENCH))
        viewBinding.languageFr.onClick {
            languageManager.setLanguage("fr")
            recreateFragment()
        }

        prepareBottomAppBar()
        viewLifecycleOwner.lifecycleScope.launch {
            // Every state is rendered first; then a disabled state hides the row, and while
            // downloading the click handler is left as it was. An idle state sets the click to
            // download and hides the info text; a ready state sets it to remove. Any other state
            // keeps the previous handler.
            vectorTilesViewModel.viewState.flowWithLifecycle(viewLifecycleOwner.lifecycle).collect { state ->
                viewBinding.offlineMaps.renderState(state)
                if (state.disabled) {
                    viewBinding.offlineMaps.hideView()
                } else if (!state.isDownloading) {
                    if (state.idle) {
                        viewBinding.offlineMaps.setActionClick {
                            vectorTilesViewModel.download()
                        }
                        viewBinding.infoText.hideView()
                    } else if (state.isReadyToUse) {
                        viewBinding.offlineMaps.setActionClick {
                            vectorTilesViewModel.remove()
                        }
                    }
                }
            }
        }
        setupOpenSourceLicenses()
    }

    /**
     * The row is shown only here, and bound with the audio file provider so it can work with
     * stored audio files.
     */
    private fun setupAudioOffline() {
        viewBinding.offlineAudio.apply {
            showView()
            bindViewModel(
                offlineAudioDataViewModel,
                viewLifecycleOwner,
                DormerenApplication.fileSettings.getFileProvider(
                    FileType.AUDIO,
                ),
            )
        }
        viewLifecycleOwner.lifecycleScope.launch {
            offlineAudioDataViewModel.viewEvent.flowWithLifecycle(viewLifecycleOwner.lifecycle).collect { effect ->
                onNewOfflineDataViewEffect(effect)
            }
        }
        // Started after its effect collector is launched, matching the order used for the photo
        // and map models.
        offlineAudioDataViewModel.start()
    }

    private fun setupOpenSourceLicenses() {
        // Lists the root of the app's assets; if the listing returns null, the entry counts as
        // missing.
        val isLicensesExists = requireActivity().assets.list("")?.contains("open_source_licenses.html") ?: false
        viewBinding.openSourceLicences.setVisibilityBoolean(isLicensesExists)
        viewBinding.openSourceLicencesArrow.setVisibilityBoolean(isLicensesExists)
        // The label and its arrow share the same visibility and the same click, which opens the
        // licenses screen through the fragment's navigation graph.
        arrayOf(viewBinding.openSourceLicences, viewBinding.openSourceLicencesArrow).compoundClick {
            findNavController().navigate(R.id.action_settingsFragment_to_openSourceLicensesFragment)
        }
    }

    private fun prepareBottomAppBar() {
        viewBinding.bottomAppBar.setNavigationOnClickListener {
            appNavigationProvider.appNavigation.openMenu()
        }
        viewBinding.bottomAppBar.prepareColor()
    }

    private fun prepareIconsColors() {
    }

    private fun setupQuests() {
    }

    internal fun navigateToPolicyPrivacy(view: View) {
        appNavigationProvider.appNavigation.openPolicyPrivacy()
    }

    internal fun navigateToAccessibilityStatement(view: View) {
        appNavigationProvider.appNavigation.openAccessibilityStatement()
    }

    internal fun navigateToAboutApp(view: View) {
        appNavigationProvider.appNavigation.openAboutApp()
    }

    private fun openAccessibilitySettings() {
        val intent = Intent(android.provider.Settings.ACTION_ACCESSIBILITY_SETTINGS)
        // The flag starts the system accessibility settings in a task of their own.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    /**
     * Re-creates the settings screen after a language change: the activity is made again, in the new
     * language, and its navigation keeps this screen open. The screens below it follow when they come
     * back (FollowAppLanguage).
     */
    internal fun recreateFragment() {
        requireActivity().recreate()
    }

    private fun onNewDatabaseResponse(viewState: SettingsViewState) {
        // Branch order sets priority: any loading type other than NONE wins over an error, and an
        // error wins over the database info. For example, a state with loadingType not NONE and
        // showError true shows only the loading indicator.
        when {
            viewState.loadingType != LoadingType.NONE -> {
                databaseViewBinder.hideError()
                databaseViewBinder.showLoading(viewState.loadingType)
            }

            viewState.showError -> {
                databaseViewBinder.hideLoading()
                // The error's retry action asks the view model to check the update time again
                // rather than start an update.
                databaseViewBinder.showError(viewState.errorMessage) {
                    databaseViewModel.checkUpdateTime()
                }
            }

            else -> {
                databaseViewBinder.hideLoading()
                databaseViewBinder.hideError()
                // The info view reflects whether the database is up to date, and its action starts
                // the update through the view model.
                databaseViewBinder.showDbInfo(viewState.isDatabaseUpToDate) {
                    databaseViewModel.onUpdateDatabaseClicked()
                }
            }
        }
    }

    private fun onNewSettingsDatabaseViewEffect(settingsDatabaseViewEffect: SettingsDatabaseViewEffect) {
        // Only the Synchronize effect exists here; its task list is passed straight to the
        // background executor.
        when (settingsDatabaseViewEffect) {
            is SettingsDatabaseViewEffect.Synchronize -> {
                startBgService(settingsDatabaseViewEffect.tasks)
            }
        }
    }

    private fun onNewOfflineDataViewEffect(offlineDataViewEffect: OfflineDataViewEffect) {
        // Shared by the photo, map and audio view models, so all three react to an effect in the
        // same way.
        when (offlineDataViewEffect) {
            is OfflineDataViewEffect.Synchronize -> {
                startBgService(offlineDataViewEffect.tasks)
            }
            OfflineDataViewEffect.NoInternetError -> {
                // Shown as a long toast using the fragment's current context.
                Toast.makeText(context, translationsLibraryR.string.no_internet_connection, Toast.LENGTH_LONG).show()
            }
            OfflineDataViewEffect.MapCreator -> {
            }
        }
    }
    private fun prepareApplicationVersion(version: String) {
        // The text is the translated label, a colon and a space, then the version; a label of
        // "Version" with version "3.1" gives "Version: 3.1".
        viewBinding.applicationVersion.text =
            getString(translationsLibraryR.string.application_version) + ": " + version
    }
    private fun startBgService(tasks: List<Pair<ServiceTask, Int>>) {
        // All tasks go into one Bundle in list order, one putServiceTask call per pair, and the
        // executor gets that single Bundle. An empty list still sends an empty Bundle.
        val bundle = Bundle()
        tasks.forEach {
            bundle.putServiceTask(it.first, it.second)
        }
        backgroundTaskExecutor.execute(bundle)
    }

}
