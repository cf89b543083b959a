/*
 * Shows a dialog for an opened push notification. It displays the title from the fragment
 * arguments, asks a shared view model to load the item, and redraws whenever the view state stream
 * emits. The arguments are written by create and read back in onViewStateRestored and showSuccess,
 * so the dialog should be built through create. Loading and error both disable the open button.
 * Success enables it and routes by category type through the parent activity's navigation, then
 * dismisses.
 */
package pl.dormeren.bialapodlaska.push.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import pl.norririo.library.androidUtilsLibrary.ParentActivityDelegate
import pl.norririo.library.androidUtilsLibrary.getTitle
import pl.norririo.library.androidUtilsLibrary.lazyFragment
import pl.norririo.library.androidUtilsLibrary.putTitle
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.library.viewUtilsLibrary.showView
import pl.norririo.dormeren.commonModel.app.AppNavigation
import pl.norririo.dormeren.commonModel.app.AppNavigationProvider
import pl.norririo.dormeren.coretreespotbridge.category.CategoryType
import pl.norririo.dormeren.guideCommon.item.ItemId
import pl.norririo.dormeren.guideCommon.item.getItemId
import pl.norririo.dormeren.guideCommon.item.putItemId
import pl.dormeren.bialapodlaska.databinding.DialogOpenPushBinding

class OpenPushDialog : DialogFragment() {
    /**
     * Koin takes this from the host activity's scope, so its state is shared with that activity's
     * other fragments.
     */
    private val viewModel: OpenPushViewModel by sharedViewModel()

    private val appNavigationProvider: AppNavigationProvider by ParentActivityDelegate()
    internal val navigation: AppNavigation get() = appNavigationProvider.appNavigation

    private val viewBinding: DialogOpenPushBinding by lazyFragment { DialogOpenPushBinding.inflate(layoutInflater) }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Collection is tied to the view lifecycle: flowWithLifecycle pauses it below STARTED and
        // ends it when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.viewState
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect { viewState ->
                    renderViewState(viewState)
                }
        }
        // Without arguments both values are null, so load receives null and the text is set to
        // null.
        val itemId = arguments?.getItemId()
        val title = arguments?.getTitle()
        viewModel.load(itemId)
        viewBinding.notificationText.setText(title)
        viewBinding.closeButton.onClick {
            dismiss()
        }
    }

    private fun renderViewState(viewState: OpenPushViewState) {
        // Order decides precedence: loading beats error, and error beats success. A success state
        // with no category type matches no branch and leaves the previous rendering on screen.
        when {
            viewState.showLoading -> showLoading()
            viewState.showError -> showError()
            viewState.showSuccess && viewState.categoryType != null -> showSuccess(viewState.categoryType)
        }
    }

    private fun showLoading() {
        with(viewBinding) {
            loadingDatabase.showView()
            databaseInfo.showView()
            openDetail.isEnabled = false
        }
    }

    private fun showError() {
        with(viewBinding) {
            loadingDatabase.hideView()
            databaseInfo.hideView()
            openDetail.isEnabled = false
        }
    }

    private fun showSuccess(categoryType: CategoryType) {
        with(viewBinding) {
            loadingDatabase.hideView()
            databaseInfo.hideView()
            openDetail.isEnabled = true
            // Depends on the item id stored by create; the !! throws if the arguments lack it.
            val itemId = arguments?.getItemId()!!
            openDetail.onClick {
                // Category types not listed navigate nowhere, but the dialog is still dismissed.
                when (categoryType) {
                    CategoryType.PLACE -> navigation.openPlaceDetail(itemId)
                    CategoryType.TRIP -> navigation.openTripDetail(itemId)
                    CategoryType.EVENT -> navigation.openEventDetail(itemId)
                    CategoryType.ARTICLE -> navigation.openArticleDetail(itemId)
                    else -> Unit
                }
                dismiss()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The superclass result is ignored; the lazily inflated binding root is the view.
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    companion object {
        /**
         * Storing id and title as arguments lets them survive fragment recreation, unlike
         * constructor parameters.
         */
        fun create(itemId: ItemId, title: String) = OpenPushDialog().apply {
            arguments = Bundle().apply {
                putItemId(itemId)
                putTitle(title)
            }
        }
    }
}
