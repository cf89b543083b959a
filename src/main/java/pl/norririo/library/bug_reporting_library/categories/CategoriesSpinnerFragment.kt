/*
 * Fetches categories over the network and splits them into top-level and child categories. Both
 * lists are held in the shared ReportBugViewModel and drive two spinners: one for parents and one
 * for the children of the chosen parent. The chosen category id is pushed to
 * viewModel.selectedCategoryId as an Optional, which is null while no usable category is chosen.
 * On a fresh view the data is fetched; after recreation the spinners are rebuilt from the lists
 * kept in the view model. Each network subscription goes into the base class's disposables.
 */
package pl.norririo.library.bug_reporting_library.categories

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders

import com.jaredrummler.materialspinner.MaterialSpinner

import io.reactivex.rxkotlin.subscribeBy

import pl.norririo.library.bug_reporting_library.R
import pl.norririo.library.bug_reporting_library.base.BaseFragment
import pl.norririo.library.bug_reporting_library.bug_reporting.ReportBugViewModel
import pl.norririo.library.bug_reporting_library.model.Category
import pl.norririo.library.bug_reporting_library.model.Optional
import pl.norririo.library.bug_reporting_library.network.BugApiNetwork

class CategoriesSpinnerFragment : BaseFragment() {

    /**
     * Scoped to the activity, so the lists and selected index outlive this fragment's view and are
     * shared with other fragments of the same activity.
     */
    private val viewModel by lazy { ViewModelProviders.of(activity as FragmentActivity).get(ReportBugViewModel::class.java) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_spinner_categories, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only a fresh start fetches; on restore the lists already held by the view model are
        // reused.
        if (savedInstanceState == null) {
            loadCategories()
        } else {
            val selectedParentIndex = viewModel.selectedParentIndex
            // An empty parent list on restore means the earlier load failed or returned no
            // top-level categories, so the error view is shown instead of empty spinners.
            if (viewModel.parentCategories.size > 0) {
                loadSpinners()
                if(selectedParentIndex == 0) {
                    viewModel.parentCategories[viewModel.selectedParentIndex]
                } else {
                    // Spinner positions are one ahead of the list because of the prompt at
                    // position 0, so position 2 maps to parentCategories[1].
                    val selectedParent = viewModel.parentCategories[viewModel.selectedParentIndex - 1]
                    setChildSpinner(selectedParent)
                }
            } else {
                showErrorView()
            }
        }

        // Retry reruns the whole fetch, which hides the error view and shows the progress bar
        // again.
        requireView().findViewById<Button>(R.id.try_again).setOnClickListener {
            loadCategories()
        }
    }

    private fun loadCategories() {
        requireView().findViewById<ProgressBar>(R.id.progress).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.empty_categories).visibility = View.GONE

        // Each emission clears and refills both lists, so repeated emissions or retries never
        // stack duplicate entries.
        val disposable = BugApiNetwork(viewModel.url)
            .loadCategories()
            .subscribeBy(
                onError = {
                    showErrorView()
                },
                onNext = {
                    requireView().findViewById<ProgressBar>(R.id.progress).visibility = View.GONE
                    requireView().findViewById<CardView>(R.id.category_layout).visibility = View.VISIBLE
                    viewModel.parentCategories.clear()
                    viewModel.childCategories.clear()
                    // Categories without a parent are top-level; the rest are subcategories
                    it.forEach { category ->
                        if (category.parentId == null) {
                            viewModel.parentCategories.add(category)
                        } else {
                            viewModel.childCategories.add(category)
                        }
                    }
                    viewModel.parentCategories.apply {
                        // sortBy sorts the list in place by name, and the size check only skips
                        // lists of zero or one item.
                        if (size > 1) {
                            sortBy { it.name }
                        }
                    }.also {
                        viewModel.childCategories.apply {
                            if (size > 1) {
                                sortBy { child -> child.name }
                            }
                        }
                    }
                    loadSpinners()
                }
            )
        disposables.add(disposable)
    }

    private fun showErrorView() {
        requireView().findViewById<ProgressBar>(R.id.progress).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.empty_categories).visibility = View.VISIBLE
        requireView().findViewById<CardView>(R.id.category_layout).visibility = View.GONE
    }

    /**
     * Builds the parent spinner items with the prompt prepended, so parents [A, B] become [prompt,
     * A, B]; the expression returns this names list.
     */
    private fun loadSpinners() = viewModel.parentCategories.map { it.name }.toMutableList().also {
        it.add(0, getString(R.string.report_bug_select_category))
    }.also { names ->
        requireView().apply {
            findViewById<MaterialSpinner>(R.id.parent_categories).setItems(names)
            findViewById<MaterialSpinner>(R.id.parent_categories).setOnItemSelectedListener(object : MaterialSpinner.OnItemSelectedListener<Any> {
                override fun onItemSelected(view: MaterialSpinner, position: Int, id: Long, item: Any) {
                    // The raw position is passed on, and parentSelected undoes the prompt offset.
                    parentSelected(position)
                }
            })
        }
    }

    private fun parentSelected(position: Int) {
        // Any parent change first clears the selection, so a subcategory id from the previous
        // parent is never left active.
        viewModel.selectedCategoryId.onNext(Optional(null))
        viewModel.selectedParentIndex = position
        // Position 0 is the "select category" prompt
        if (position == 0) {
            subcategoryVisible(false)
        } else {
            val selectedParent = viewModel.parentCategories[position - 1]
            setChildSpinner(selectedParent)
        }
    }

    private fun setChildSpinner(selectedParent: Category) {
        // Children are matched by parentId against the parent's id, so only one level of nesting
        // is shown.
        val childList = viewModel.childCategories.filter { it.parentId == selectedParent.id }
        childList.map { it.name }.toMutableList()
            .also { list ->
                if (list.isNotEmpty()) {
                    subcategoryVisible(true)
                    list.add(0, getString(R.string.report_bug_select_subcategory))
                    requireView().findViewById<MaterialSpinner>(R.id.child_categories).setItems(list)
                    // Starting on the prompt keeps the spinner consistent with the null selection
                    // set when the parent changed.
                    requireView().findViewById<MaterialSpinner>(R.id.child_categories).selectedIndex = 0
                    requireView().findViewById<MaterialSpinner>(R.id.child_categories)
                        .setOnItemSelectedListener(object : MaterialSpinner.OnItemSelectedListener<Any> {
                            override fun onItemSelected(view: MaterialSpinner, position: Int, id: Long, item: Any) {
                                if (position == 0) {
                                    viewModel.selectedCategoryId.onNext(Optional(null))
                                } else {
                                    // Uses the same one-step offset as the parent spinner,
                                    // indexing the childList captured when this listener was
                                    // built.
                                    viewModel.selectedCategoryId.onNext(Optional(childList[position - 1].id))
                                }
                            }
                        })
                } else {
                    // No subcategories: the parent itself is the selected category
                    viewModel.selectedCategoryId.onNext(Optional(selectedParent.id))
                    // Hiding the subcategory card after pushing the parent id leaves the parent as
                    // the final selection.
                    subcategoryVisible(false)
                }
            }
    }

    /**
     * Hiding also empties the child spinner, so names from an earlier parent are not kept in it.
     */
    private fun subcategoryVisible(visible: Boolean) {
        if (visible) {
            requireView().findViewById<CardView>(R.id.subcategory_layout).visibility = View.VISIBLE
        } else {
            requireView().findViewById<CardView>(R.id.subcategory_layout).visibility = View.GONE
            requireView().findViewById<MaterialSpinner>(R.id.child_categories).setItems(listOf<String>())
        }
    }
}
