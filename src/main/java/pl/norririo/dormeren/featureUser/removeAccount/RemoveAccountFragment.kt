/*
 * Shows a screen with one button that asks the shared view model to remove the user's account. The
 * fragment then reacts to the one-off effects the view model sends. On success it shows a toast,
 * leaves the account screens and closes the user panel owned by the parent activity. On error it
 * only shows a toast.
 */
package pl.norririo.dormeren.featureUser.removeAccount

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.launch
import org.koin.androidx.navigation.koinNavGraphViewModel
import pl.norririo.library.androidUtilsLibrary.ParentActivityDelegate
import pl.norririo.library.androidUtilsLibrary.lazyFragment
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.library.viewUtilsLibrary.toast
import pl.norririo.dormeren.featureUser.R
import pl.norririo.dormeren.featureUser.databinding.FragmentRemoveAccountBinding
import pl.norririo.dormeren.featureUser.userPanel.UserPanelProvider
import pl.norririo.library.translationsLibrary.R as TranslationsR

internal class RemoveAccountFragment : Fragment() {

    private val panelProvider by ParentActivityDelegate<UserPanelProvider>()

    /**
     * The view model is scoped to the graph_login navigation graph, so every destination in that
     * graph shares the same instance for as long as the graph is on the back stack.
     */
    private val viewModel by koinNavGraphViewModel<RemoveAccountViewModel>(R.id.graph_login)

    /**
     * The binding is inflated lazily with the fragment's own layoutInflater, and the inflater
     * passed to onCreateView goes unused.
     */
    private val viewBinding by lazyFragment { FragmentRemoveAccountBinding.inflate(this.layoutInflater) }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        return viewBinding.root
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        // The launch is tied to the view lifecycle, and flowWithLifecycle collects only while that
        // lifecycle is at least STARTED, so effects are handled only while the view is visible.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.viewEvent
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect(::renderEffect)
        }

        viewBinding.removeAccount.onClick { viewModel.removeAccount() }
    }

    private fun renderEffect(effect: RemoveAccountViewEffect) {
        when (effect) {
            RemoveAccountViewEffect.AccountRemoved -> {
                toast(TranslationsR.string.account_removed)
                // The pop is inclusive, so it removes userAccountFragment and every destination
                // above it before the panel is closed.
                findNavController().popBackStack(R.id.userAccountFragment, true)
                panelProvider.userPanel.close()
            }

            RemoveAccountViewEffect.Error -> toast(TranslationsR.string.error_occurred)
        }
    }
}
