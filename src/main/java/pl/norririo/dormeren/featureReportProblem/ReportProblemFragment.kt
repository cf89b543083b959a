/*
 * Shows a problem-report form, keeps it in step with a view model, and sends user input back to
 * that view model. In onViewStateRestored two coroutines start: one collects view state and passes
 * it to renderViewState, and the other collects one-shot effects and passes them to
 * renderViewEvent. The same method starts loading, applies a cached location and wires the
 * buttons. Photos come back through onActivityResult into the view model's photoPicker and then
 * addPhoto. Both category pickers put a placeholder at index 0, so real entries sit one position
 * higher than in their lists.
 */
package pl.norririo.dormeren.featureReportProblem

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.launch
import pl.norririo.library.androidUtilsLibrary.ParentActivityDelegate
import pl.norririo.library.androidUtilsLibrary.lazyFragment
import pl.norririo.library.androidUtilsLibrary.location.toLatLng
import pl.norririo.library.coroutineLocation.provider.getLastCachedLocation
import pl.norririo.library.coroutineLocation.state.LocationState
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.photoUtilsLibrary.loadInto
import pl.norririo.library.presentationUtils.photo.Photo
import pl.norririo.library.reportProblemEngineLibrary.model.Category
import pl.norririo.library.reportProblemEngineLibrary.model.Errors
import pl.norririo.library.reportProblemEngineLibrary.model.ReportToken
import pl.norririo.library.reportProblemEngineLibrary.repository.TokenMemory
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.longToast
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.library.viewUtilsLibrary.onTextChanged
import pl.norririo.library.viewUtilsLibrary.setTopPadding
import pl.norririo.library.viewUtilsLibrary.setVisibilityBoolean
import pl.norririo.library.viewUtilsLibrary.showView
import pl.norririo.library.viewUtilsLibrary.toast
import pl.norririo.dormeren.commonModel.app.AppNavigation
import pl.norririo.dormeren.commonModel.app.AppNavigationProvider
import pl.norririo.dormeren.commonUi.prepareColor
import pl.norririo.dormeren.coretreespotbridge.extensions.navGraphViewModel
import pl.norririo.dormeren.featureReportProblem.databinding.FragmentReportProblemBinding
import pl.norririo.dormeren.featureReportProblem.photo.PhotoCallbacks
import pl.norririo.dormeren.featureReportProblem.photo.PhotoPickerType
import pl.norririo.dormeren.featureReportProblem.viewData.ReportProblemViewEffect
import pl.norririo.dormeren.featureReportProblem.viewData.ReportProblemViewState
import pl.norririo.dormeren.featureUser.userPanel.UserPanelProvider
import java.io.File
import pl.norririo.library.translationsLibrary.R as TranslationsR
import pl.norririo.library.dormerenTranslationsLibrary.R as DormerenTranslationsR

class ReportProblemFragment : Fragment() {

    /**
     * Used only by the Unauthorized effect to open the user panel.
     */
    private val panelProvider: UserPanelProvider by ParentActivityDelegate()

    /**
     * Created on first access through lazyFragment; onCreateView hands its root to the fragment.
     */
    private val viewBinding: FragmentReportProblemBinding by lazyFragment {
        FragmentReportProblemBinding.inflate(
            layoutInflater
        )
    }

    private val appNavigationProvider: AppNavigationProvider by ParentActivityDelegate()

    private val viewModel: ReportProblemViewModel by navGraphViewModel(R.id.feature_report_problem)

    /**
     * Read through the provider on each access rather than stored, so the menu handler always uses
     * the provider's current navigation.
     */
    private val appNavigation: AppNavigation
        get() = appNavigationProvider.appNavigation

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The superclass result is discarded; the binding root is the fragment's view.
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // flowWithLifecycle with its default STARTED state pauses collection while the view is
        // below STARTED and restarts it when the view is started again. Both collectors belong to
        // the view lifecycle, so they end when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.viewState.flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect { viewState -> renderViewState(viewState) }
        }

        // Effects get their own coroutine so that a slow effect handler does not hold up state
        // rendering, and the reverse.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.viewEvent.flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect { viewEvent -> renderViewEvent(viewEvent) }
        }

        // This changes the hosting activity's window, so it also affects other screens in that
        // activity, and nothing here resets it.
        requireActivity().window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
        )

        // Runs every time the view state is restored, so each new view asks the view model to load
        // again; the cached location is applied after that call.
        viewModel.load()
        loadLocationOnStart()

        viewBinding.apply {
            sendProblem.onClick {
                // Passes the raw current text of every field; no checks happen here, and the view
                // model answers through FormErrors, EmptyEmailAcceptation, SendingError or
                // SentSuccessfully.
                viewModel.sendProblem(
                    userName.text.toString(),
                    phoneNumber.text.toString(),
                    problemName.text.toString(),
                    problemDescription.text.toString(),
                    emailAdress.text.toString(),
                    sendEmail.isChecked
                )
            }

            // The button sits inside errorLayout, which only showCategoriesError makes visible.
            tryAgainLoadCategories.onClick { viewModel.reloadCategories() }

            takePhoto.onClick {
                // The camera is not opened here: the view model decides, then emits OpenCamera or
                // NoCameraPermission, and renderViewEvent handles either one.
                viewModel.tryToOpenCamera()
            }

            fromGallery.onClick {
                // Unlike the camera, the gallery has no view-model step; its result comes back in
                // onActivityResult.
                viewModel.photoPicker.openGallery(this@ReportProblemFragment)
            }

            removePhoto.onClick {
                viewModel.removePhoto()
            }

            myLocation.onClick {
                // Results arrive as the CannotLoadLocation or NoLocationPermission effects, or as
                // a location in the next view state.
                viewModel.tryToRequestLocation()
            }

            pickOnMap.onClick {
                findNavController().navigate(R.id.action_reportProblemFragment_to_selectProblemMapFragment)
            }
        }

        prepareBottomAppBar()
        prepareEditTexts()

        // The top inset sets the status-bar strip's height and top padding and also pads the form
        // root. The insets are returned as they are, not consumed.
        viewBinding.root.setOnApplyWindowInsetsListener { view, insets ->
            viewBinding.statusBarBackground.apply {
                layoutParams.height = insets.systemWindowInsetTop
                setTopPadding(insets.systemWindowInsetTop)
            }
            viewBinding.fragmentBugRoot.setTopPadding(insets.systemWindowInsetTop)
            insets
        }
    }

    private fun prepareEditTexts() {
        viewBinding.apply {
            // An error clears on the first non-empty text and is not restored if the field is
            // emptied again; errors only come back with the next FormErrors effect.
            emailAdress.onTextChanged {
                if (it.isNotEmpty()) {
                    emailAdressLayout.error = ""
                }
            }

            problemName.onTextChanged {
                if (it.isNotEmpty()) {
                    problemNameLayout.error = ""
                }
            }

            problemDescription.onTextChanged {
                if (it.isNotEmpty()) {
                    problemDescriptionLayout.error = ""
                }
            }
        }
    }


    private fun prepareBottomAppBar() {
        viewBinding.bottomAppBar.setNavigationOnClickListener { appNavigation.openMenu() }
        viewBinding.bottomAppBar.prepareColor()
    }

    /**
     * Only a Success state is used; any other state leaves the location as it was, with no
     * message.
     */
    private fun loadLocationOnStart() {
        when (val locationState = getLastCachedLocation()) {
            is LocationState.Success -> {
                viewModel.loadPositionOnStart(locationState.location.toLatLng())
            }
            else -> {}
        }
    }


    private fun renderViewEvent(viewEffect: ReportProblemViewEffect) {
        when (viewEffect) {
            ReportProblemViewEffect.NoCameraPermission -> toast(TranslationsR.string.msg_require_camera)
            ReportProblemViewEffect.OpenCamera -> viewModel.photoPicker.openCameraForImage(this)
            ReportProblemViewEffect.CannotLoadLocation -> longToast(TranslationsR.string.location_disabled)
            ReportProblemViewEffect.NoLocationPermission -> longToast(TranslationsR.string.location_permission_denied)
            ReportProblemViewEffect.SendingError -> longToast(TranslationsR.string.send_error)
            is ReportProblemViewEffect.SentSuccessfully -> {
                // The token is saved only when the response carries one; the success toast and
                // leaving the screen happen either way.
                viewEffect.token?.let { TokenMemory.addToken(ReportToken(it)) }
                longToast(DormerenTranslationsR.string.msg_deposition_submmitted_check_email)
                findNavController().popBackStack()
            }
            is ReportProblemViewEffect.FormErrors -> {
                // The same generic toast as SendingError, followed by the errors for each field.
                longToast(TranslationsR.string.send_error)
                renderErrors(viewEffect.errors)
            }
            // This error label is driven by effects, not by view state, so a recreated view starts
            // with it in its layout default.
            ReportProblemViewEffect.EmptyReportPhoto -> viewBinding.problemPhotoError.showView()
            ReportProblemViewEffect.NewReportPhoto -> viewBinding.problemPhotoError.hideView()
            ReportProblemViewEffect.EmptyEmailAcceptation -> longToast(DormerenTranslationsR.string.msg_send_email_agreement)
            ReportProblemViewEffect.Unauthorized -> panelProvider.userPanel.open()
        }
    }


    private fun renderErrors(errors: Errors) {
        // This response's errors replace the shown ones: a field with no error in it shows none.
        viewBinding.phoneNumberLayout.error = errors.phone
        viewBinding.userNameLayout.error = errors.user_name
        viewBinding.emailAdressLayout.error = errors.email
        viewBinding.problemNameLayout.error = errors.name
        viewBinding.problemDescriptionLayout.error = errors.description
        // The label is visible only when the category error is non-null, and its text is set to
        // the value either way.
        viewBinding.emptyCategoryError.setVisibilityBoolean(errors.category_dictionary_id != null)
        viewBinding.emptyCategoryError.text = errors.category_dictionary_id
        // An error on either coordinate shows one fixed message; the response's own text for
        // latitude or longitude is not shown.
        viewBinding.emptyLocationError.setVisibilityBoolean(errors.latitude != null || errors.longitude != null)
        viewBinding.emptyLocationError.text = getString(TranslationsR.string.pick_location)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The picker matches the request and decides which callback to call; each failure path
        // ends in the same toast.
        viewModel.photoPicker.handleActivityResult(
            requestCode = requestCode,
            resultCode = resultCode,
            resultIntent = data,
            activity = requireActivity(),
            callbacks = object : PhotoCallbacks {
                override fun onMediaFilesPicked(
                    pickerType: PhotoPickerType,
                    imageFiles: List<File>,
                ) {
                    try {
                        // Only the first file is used, and on an empty list first() throws
                        // NoSuchElementException, which the catch turns into the error toast.
                        val photo = imageFiles.first()
                        viewModel.addPhoto(photo)
                    } catch (e: Throwable) {
                        longToast(getString(TranslationsR.string.error_occurred))
                    }
                }

                override fun onImagePickerError(error: Throwable) {
                    longToast(getString(TranslationsR.string.error_occurred))
                }

                override fun onCanceled() {
                    // A cancelled pick shows the same error toast as a real failure.
                    longToast(getString(TranslationsR.string.error_occurred))
                }
            }
        )
    }

    private fun renderViewState(viewState: ReportProblemViewState) {
        // The first true flag wins: loading, then error, then success. If none is set, the
        // category views keep their last state. Photo and location render on every state.
        when {
            viewState.isLoadingCategories -> showLoadingCategories()
            viewState.showCategoriesError -> showCategoriesError()
            viewState.showCategoriesSuccess -> {
                showCategoriesSuccess(
                    parentCategories = viewState.parentCategories,
                    childCategories = viewState.childCategories,
                    selectedParentCategory = viewState.selectedParentCategory,
                    selectedChildCategory = viewState.selectedChildCategory,
                )
            }
        }
        // A null photo brings back the add-photo buttons.
        renderPhoto(viewState.photo)
        renderLocation(viewState.location)
    }

    private fun renderLocation(location: LatLng?) {
        if (location != null) {
            viewBinding.lastLocation.showView()
            // The text comes from the LatLng's own formatting; a null location hides the whole
            // block.
            viewBinding.locationCoordinates.text = location.toGeographicCoordinateFormat()
        } else {
            viewBinding.lastLocation.hideView()
        }
    }

    private fun renderPhoto(photo: Photo?) {
        if (photo != null) {
            viewBinding.addPhotoLayout.hideView()
            viewBinding.photoLayout.showView()
            photo.loadInto(viewBinding.reportPhoto)
        } else {
            viewBinding.addPhotoLayout.showView()
            viewBinding.photoLayout.hideView()
        }
    }

    private fun showLoadingCategories() {
        viewBinding.apply {
            // These four views are switched together so that only the progress bar shows.
            categoriesProgress.showView()
            errorLayout.hideView()
            categoryLayout.hideView()
            subcategoryLayout.hideView()
        }
    }

    private fun showCategoriesError() {
        viewBinding.apply {
            categoriesProgress.hideView()
            errorLayout.showView()
            categoryLayout.hideView()
            subcategoryLayout.hideView()
        }
    }

    private fun showCategoriesSuccess(
        parentCategories: List<Category>,
        childCategories: List<Category>,
        selectedParentCategory: Category?,
        selectedChildCategory: Category?,
    ) {
        viewBinding.apply {
            categoriesProgress.hideView()
            errorLayout.hideView()
            categoryLayout.showView()
        }
        // categoryLayout was just shown, but this call hides it again when there are no parent
        // categories.
        renderParentCategories(parentCategories, selectedParentCategory)

        // Only children of the selected parent are passed. With no parent selected the filter
        // matches children whose parentId is null, but renderChildCategories hides the layout
        // anyway in that case.
        renderChildCategories(
            childCategories.filter { it.parentId == selectedParentCategory?.id },
            selectedChildCategory,
            selectedParentCategory
        )
    }

    private fun renderParentCategories(
        categories: List<Category>,
        selectedCategory: Category?,
    ) {
        if (categories.isNotEmpty()) {
            viewBinding.categoryLayout.showView()
        } else viewBinding.categoryLayout.hideView()
        val mappedCategories = categories.map { it.name }.toMutableList()
        // Entries move one place: for categories [A, B] the picker shows [placeholder, A, B], and
        // picking B gives index 2, which maps to categories[1].
        mappedCategories.add(0, getString(DormerenTranslationsR.string.select_category))
        viewBinding.parentCategories.setItems(mappedCategories)
        // Index 0 is the placeholder entry, so a missing selection maps to it
        viewBinding.parentCategories.selectedIndex =
            selectedCategory?.let { categories.indexOf(it) + 1 } ?: 0
        // The listener is set again on every render; index 0 sends null, which clears the parent
        // choice in the view model.
        viewBinding.parentCategories.setOnItemSelectedListener { _, index, _, _ ->
            val category = if (index == 0) {
                null
            } else categories[index - 1]
            viewModel.setParentCategory(category)
        }
    }

    private fun renderChildCategories(
        categories: List<Category>,
        selectedCategory: Category?,
        selectedParentCategory: Category?,
    ) {
        // Subcategories show only when a parent is chosen and at least one child belongs to it.
        if (categories.isNotEmpty() && selectedParentCategory != null) {
            viewBinding.subcategoryLayout.showView()
        } else viewBinding.subcategoryLayout.hideView()


        val mappedCategories = categories.map { it.name }.toMutableList()
        mappedCategories.add(0, getString(DormerenTranslationsR.string.select_subcategory))
        viewBinding.childCategories.setItems(mappedCategories)
        // A selected child missing from the filtered list gives indexOf -1 + 1 = 0, so the
        // placeholder is shown.
        viewBinding.childCategories.selectedIndex =
            selectedCategory?.let { categories.indexOf(it) + 1 } ?: 0
        // Follows the same offset rule as the parent picker: index 0 clears the child choice, and
        // any other index maps to categories[index - 1].
        viewBinding.childCategories.setOnItemSelectedListener { _, index, _, _ ->
            val category = if (index == 0) {
                null
            } else categories[index - 1]
            viewModel.setChildCategory(category)
        }
    }
}
