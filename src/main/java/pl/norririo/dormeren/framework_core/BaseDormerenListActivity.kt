/*
 * Builds a list screen with colored toolbar and status bar, an optional filter panel, name
 * filtering from the search view, and category-loading tasks read from the intent extras. onCreate
 * colors the chrome and attaches the filter fragment. It hides the sliding panel when filtering
 * stops processing, links search text to the list view model, and hands category tasks to the data
 * fragment. Back presses close the sliding panel first, then the expanded search view, and only
 * then leave. Activity results are parsed as barcode scans for the application's QR listener.
 */
package pl.norririo.dormeren.framework_core

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.google.zxing.integration.android.IntentIntegrator
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import pl.norririo.framework.core.coreInflater.CoreInflater
import pl.norririo.framework.core_dormeren_framework.base.AbstractBaseDormerenActivity
import pl.norririo.framework.core_dormeren_framework.configuration.BaseDormerenApplication
import pl.norririo.framework.core_dormeren_framework.view_model.BaseFilterViewModel
import pl.norririo.framework.dormeren_framework.baseViewModel.AbstractItemListViewModel
import pl.norririo.framework.dormeren_framework.baseViewModel.DormerenFilterViewModel
import pl.norririo.framework.dormeren_framework.defaultScreenImplementation.list.AbstractItemListFragment
import pl.norririo.framework.dormeren_framework.defaultScreenImplementation.list.AbstractSimpleItemListFragment
import pl.norririo.framework.dormeren_framework.extensions.categoryType
import pl.norririo.framework.dormeren_framework.extensions.categoryId
import pl.norririo.framework.dormeren_framework.taskFactories.ItemListTaskFactory
import pl.norririo.library.animated_search_view_library.AnimatedSearchView

/**
 * Base activity for screens showing list of items.
 */
abstract class BaseDormerenListActivity : AbstractBaseDormerenActivity() {

    /**
     * Defines if name filtering is on or off.
     */
    open val enableNameFiltering: Boolean
        get() = true
    /**
     * Defines if filter panel is enabled.
     */
    open val enableFilterPanel: Boolean
        get() = true

    override val layoutId = R.layout.activity_list

    abstract val statusBarColor: Int
    abstract val toolbarColor: Int

    abstract val viewModel: AbstractItemListViewModel<*>
    override val titleProvider by lazy { viewModel.titleProvider }
    /**
     * Scoped to this activity through ViewModelProviders, so lookups of this class for this
     * activity share one instance, created on first access.
     */
    val filterViewModel: BaseFilterViewModel by lazy {
        ViewModelProviders.of(this).get(DormerenFilterViewModel::class.java)
    }
    override val inflater: CoreInflater by lazy {
        (application as BaseDormerenApplication)
            .getCoreInflaterProvider(this)
            .withSlidingPanel(R.layout.sliding_panel, R.layout.sliding_panel_content)
            .withToolbar(R.layout.toolbar)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inflater.toolbarView?.setBackgroundColor(toolbarColor)
        window.statusBarColor = statusBarColor
        if (enableFilterPanel) {
            val filterFragment = FilterFragment()
            filterFragment.arguments = intent.extras
            // On recreation the fragment manager restores the fragment it already holds, so the
            // fresh instance is committed only when there is no saved state.
            if (savedInstanceState == null) {
                supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.filter_fragment_container, filterFragment)
                    .commit()
            }
            // Each false emission hides the sliding panel, true emissions change nothing, and
            // errors are only printed; the subscription is disposed with
            // onDestroyCompositeDisposable.
            filterViewModel.processingStateEmitter.subscribeBy(onError = { it.printStackTrace() }) {
                    isProcessing ->
                    if (!isProcessing) inflater.slidingPanelView?.hide()
            }.addTo(onDestroyCompositeDisposable)
        } else {
            // Without a filter panel, the toolbar button that opens the sliding panel is removed
            // from layout.
            inflater.toolbarView?.findViewById<View>(R.id.toolbar_sliding_panel_button)?.visibility =
                View.GONE
        }
        if (enableNameFiltering) prepareFiltering(dataFragment)
        // Category tasks are scheduled only when the intent carries extras.
        intent.extras?.let { handleTasks(it) }

        val languageImageView = inflater.navigationDrawerView
            ?.findViewById<ImageView>(R.id.language)
        BaseActivity.prepareLanguage(languageImageView)
    }

    /**
     * Each task runs only if the fragment declares it, so both category-type and category-id
     * loading can run for one fragment. Nothing is scheduled unless the data fragment is an
     * AbstractSimpleItemListFragment.
     */
    open fun handleTasks(arguments: Bundle) {
        dataFragment.onViewCreatedTransmitter.apply {
            val fragmentRunnable: (AbstractSimpleItemListFragment<*>) -> Unit = {
                if (it.taskExists(ItemListTaskFactory.Tasks.LOAD_BY_CATEGORY_TYPE)) {
                    ItemListTaskFactory.loadByCategoryType.first(arguments.categoryType, it)
                }
                if (it.taskExists(ItemListTaskFactory.Tasks.LOAD_BY_CATEGORY_ID)) {
                    ItemListTaskFactory.loadByCategoryId.first(arguments.categoryId, it)
                }
            }

            val fragment = this.fragment
            if (fragment is AbstractSimpleItemListFragment<*>) {
                // Before the fragment's view is created the runnable is queued in
                // fragmentRunnables; afterwards it runs immediately on the fragment.
                if (!methodExecuted) {
                    // The unchecked cast lets the typed runnable sit in the transmitter's list of
                    // (Fragment) -> Unit runnables.
                    @Suppress("UNCHECKED_CAST")
                    fragmentRunnables.add(fragmentRunnable as (Fragment) -> Unit)
                } else {
                    fragmentRunnable.invoke(fragment)
                }
            }
        }
    }

    /**
     * Wired only for an AbstractItemListFragment; every search text change, including the current
     * text RxTextView emits on subscription, goes to the view model's name filter relay.
     */
    private fun prepareFiltering(dataFragment: Fragment) {
        if (dataFragment is AbstractItemListFragment<*>)
            RxTextView.textChanges(findViewById<AnimatedSearchView>(R.id.list_search_view).editText)
                .subscribeBy(onError = { it.printStackTrace() }) {
                    viewModel.nameFilterRelay.pushToRelay(it)
                }.addTo(onDestroyCompositeDisposable)
    }

    override fun onBackPressed() {
        // The sliding panel takes priority over the search view, so one back press closes only the
        // topmost open element.
        if (inflater.slidingPanelView?.isVisible == true)
            inflater.slidingPanelView?.collapse()
        else if (findViewById<AnimatedSearchView>(R.id.list_search_view)?.isExpanded == true)
            findViewById<AnimatedSearchView>(R.id.list_search_view).collapse()
        else
            super.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The parsed scan result is forwarded before the superclass handles the result, and it can
        // be null for requests that did not come from the scanner.
        val result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
        (application as BaseDormerenApplication).qrListener.obtainQrCode(this, result)
        super.onActivityResult(requestCode, resultCode, data)
    }
}
