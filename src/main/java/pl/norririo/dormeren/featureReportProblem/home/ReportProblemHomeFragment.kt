/*
 * Shows the home screen of the problem-report feature. It offers two entries, one to the list of
 * submitted forms and one to a new form, plus a bottom app bar whose navigation button opens the
 * app menu. onCreateView returns the root of a lazily created binding. The click handlers, the bar
 * and the insets listener are then wired in onViewStateRestored, once that view exists. Opening
 * the menu goes through an AppNavigationProvider obtained with ParentActivityDelegate.
 */
package pl.norririo.dormeren.featureReportProblem.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import pl.norririo.library.androidUtilsLibrary.ParentActivityDelegate
import pl.norririo.library.androidUtilsLibrary.lazyFragment
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.library.viewUtilsLibrary.setTopPadding
import pl.norririo.dormeren.commonModel.app.AppNavigationProvider
import pl.norririo.dormeren.commonUi.prepareColor
import pl.norririo.dormeren.featureReportProblem.R
import pl.norririo.dormeren.featureReportProblem.databinding.FragmentReportProblemHomeBinding

class ReportProblemHomeFragment : Fragment() {

    private val viewBinding by lazyFragment { FragmentReportProblemHomeBinding.inflate(layoutInflater) }

    private val appNavigationProvider by ParentActivityDelegate<AppNavigationProvider>()
    /**
     * This is a computed getter, so it reads appNavigation from the provider again on each access
     * rather than keeping one instance.
     */
    private val navigation get() = appNavigationProvider.appNavigation

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        prepareBottomAppBar()

        viewBinding.myFormsHolder.onClick {
            findNavController().navigate(R.id.action_reportProblemHomeFragment_to_reportProblemListFragment)
        }

        viewBinding.newForm.onClick {
            findNavController().navigate(R.id.action_reportProblemHomeFragment_to_reportProblemFragment)
        }

        // Size the status bar background to the top system inset
        viewBinding.root.setOnApplyWindowInsetsListener { v, insets ->
            viewBinding.statusBarBackground.apply {
                layoutParams.height = insets.systemWindowInsetTop
                setTopPadding(insets.systemWindowInsetTop)
            }
            // The insets are returned as received, so this listener leaves them for any further
            // handling.
            insets
        }
    }

    private fun prepareBottomAppBar() {
        viewBinding.bottomAppBar.apply {
            setNavigationOnClickListener {
                navigation.openMenu()
            }
        }
        viewBinding.bottomAppBar.prepareColor()
    }
}
