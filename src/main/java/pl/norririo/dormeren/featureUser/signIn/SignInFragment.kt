/*
 * Sign-in screen that wires its form to SignInViewModel and renders the view model's state. A tap
 * or the keyboard's done action passes the typed login and password to the view model. Its state
 * flow drives the progress bar, buttons and error text, and its LoggedIn event navigates to the
 * account screen. Cancel asks the panel port, reached through the parent activity, to hide the
 * panel.
 */
package pl.norririo.dormeren.featureUser.signIn

import android.os.Bundle
import android.transition.TransitionInflater
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.Fragment
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.norririo.library.androidUtilsLibrary.ParentActivityDelegate
import pl.norririo.library.androidUtilsLibrary.lazyFragment
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.library.viewUtilsLibrary.onTextChanged
import pl.norririo.library.viewUtilsLibrary.setVisibilityBoolean
import pl.norririo.dormeren.featureUser.R
import pl.norririo.dormeren.featureUser.databinding.FragmentUserSignInBinding
import pl.norririo.dormeren.featureUser.signIn.viewData.SignInViewEvent
import pl.norririo.dormeren.featureUser.signIn.viewData.SignInViewState
import pl.norririo.dormeren.featureUser.userPanel.UserPanelProvider

/** The user panel's sign-in screen (login and password); from here a new user goes to sign up. */
class SignInFragment : Fragment() {

    /**
     * Created on first access from the fragment's own layoutInflater, without the container passed
     * to onCreateView.
     */
    private val viewBinding by lazyFragment { FragmentUserSignInBinding.inflate(layoutInflater) }

    private val viewModel: SignInViewModel by viewModel()

    /**
     * Typed as UserPanelProvider; the cancel button reaches the panel through it.
     */
    private val portProvider by ParentActivityDelegate<UserPanelProvider>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A move transition for shared elements, so views passed with matching transition names
        // animate into place when this screen is entered.
        sharedElementEnterTransition = TransitionInflater.from(context)
            .inflateTransition(android.R.transition.move)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Returns the binding's root; the inflater and container passed in are not used.
        return viewBinding.root
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Both collectors run in the view lifecycle's scope and stop with the view.
        // flowWithLifecycle also pauses them below STARTED, so nothing is rendered to a stopped
        // screen. A recreated view starts new collectors here.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.viewState.flowWithLifecycle(viewLifecycleOwner.lifecycle).collect(::renderView)
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.viewEvent.flowWithLifecycle(viewLifecycleOwner.lifecycle).collect { event ->
                when (event) {
                    SignInViewEvent.LoggedIn ->
                        findNavController().navigate(R.id.action_signInFragment_to_userAccountFragment)
                }
            }
        }
        viewBinding.signInButton.onClick { signIn() }
        // Returns true only for IME_ACTION_DONE, consuming that action after starting sign-in;
        // other actions return false and keep their default handling.
        viewBinding.password.setOnEditorActionListener { _, actionId, _ ->
            (actionId == EditorInfo.IME_ACTION_DONE).also { done -> if (done) signIn() }
        }
        viewBinding.toSignUpButton.onClick { goToSignUp() }
        viewBinding.cancel.onClick { portProvider.getPort().hidePanel() }
        // Typing in either field hides the last error at once, without waiting for a new state
        // from the view model.
        viewBinding.userLogin.onTextChanged { viewBinding.errorView.setVisibilityBoolean(false) }
        viewBinding.password.onTextChanged { viewBinding.errorView.setVisibilityBoolean(false) }
    }

    private fun signIn() {
        // Sends the text exactly as typed; no trimming or empty check happens here.
        viewModel.signIn(viewBinding.userLogin.text.toString(), viewBinding.password.text.toString())
    }

    private fun goToSignUp() {
        // Pairs each view with its own transition name, so views with the same names on the
        // sign-up screen share the move.
        findNavController().navigate(
            R.id.action_signInFragment_to_signUpFragment,
            null,
            null,
            FragmentNavigatorExtras(
                viewBinding.signInButton to viewBinding.signInButton.transitionName,
                viewBinding.userLoginLayout to viewBinding.userLoginLayout.transitionName,
                viewBinding.passwordLayout to viewBinding.passwordLayout.transitionName
            )
        )
    }

    private fun renderView(viewState: SignInViewState) {
        // While loading, the progress bar takes the sign-in button's place and the switch to
        // sign-up is disabled; when loading ends, both return.
        viewBinding.toSignUpButton.isEnabled = viewState.isLoading.not()
        viewBinding.signInProgress.setVisibilityBoolean(viewState.isLoading)
        viewBinding.signInButton.setVisibilityBoolean(viewState.isLoading.not())
        viewBinding.errorView.setVisibilityBoolean(viewState.error != null)
        // A null error clears the text; the Text is resolved against the fragment's context at
        // render time.
        viewBinding.errorView.text = viewState.error?.getText(requireContext())
    }
}
