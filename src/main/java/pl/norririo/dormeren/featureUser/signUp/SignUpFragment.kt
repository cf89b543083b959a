/*
 * Runs a sign-up form. The text in the four fields is read on demand and passed to the view model
 * when the sign-up button is clicked or Enter is pressed in the email field. The view model
 * answers through two flows: states are drawn by renderView, and one-off events go to a
 * ViewEventCollector built around this fragment. All listeners and collectors are set up in
 * onViewStateRestored, so they are wired again whenever the view is recreated. Typing in a field
 * clears that field's error until the next rendered state sets it again.
 */
package pl.norririo.dormeren.featureUser.signUp

import android.os.Bundle
import android.transition.TransitionInflater
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.navigation.fragment.findNavController
import org.koin.androidx.navigation.koinNavGraphViewModel
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.launch
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import pl.norririo.library.androidUtilsLibrary.ParentActivityDelegate
import pl.norririo.library.androidUtilsLibrary.lazyFragment
import pl.norririo.library.viewUtilsLibrary.fadeIn
import pl.norririo.library.viewUtilsLibrary.fadeOut
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.library.viewUtilsLibrary.onTextChanged
import pl.norririo.library.viewUtilsLibrary.setVisibilityBoolean
import pl.norririo.dormeren.featureUser.R
import pl.norririo.dormeren.featureUser.databinding.FragmentUserSignUpBinding
import pl.norririo.dormeren.featureUser.signUp.viewData.SignUpViewState
import pl.norririo.dormeren.featureUser.userPanel.UserPanelPort
import pl.norririo.dormeren.featureUser.userPanel.UserPanelProvider

class SignUpFragment : Fragment() {

    /**
     * onCreateView returns this binding's root, so the fragment's view is always built through
     * this binding.
     */
    private val viewBinding by lazyFragment { FragmentUserSignUpBinding.inflate(layoutInflater) }

    private val userPanelProvider by ParentActivityDelegate<UserPanelProvider>()

    /**
     * The view model is scoped to the graph_login navigation graph, so other destinations in that
     * graph share the same instance and its state.
     */
    private val viewModel: SignUpViewModel by koinNavGraphViewModel(R.id.graph_login)

    private val portProvider by ParentActivityDelegate<UserPanelProvider>()
    /**
     * The port is looked up from the parent activity's provider on every access and is never
     * cached.
     */
    val port: UserPanelPort get() = portProvider.getPort()

    /**
     * These getters read the widget text at call time, so signUp always sends the current input.
     */
    val userLoginText: String
        get() = viewBinding.userLogin.text.toString()

    val passwordText: String
        get() = viewBinding.password.text.toString()

    val confirmPasswordText: String
        get() = viewBinding.confirmPassword.text.toString()

    val emailText: String
        get() = viewBinding.email.text.toString()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Shared elements arriving at this destination animate with the platform move transition.
        sharedElementEnterTransition = TransitionInflater.from(context)
            .inflateTransition(android.R.transition.move)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        setupViewModel()
        setupKeyboardListener()
        setupClicks()
        viewBinding.email.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                signUp()
                return@setOnKeyListener true
            }
            false
        }
        // An empty string clears the shown error. renderView may set it again from formErrors.
        viewBinding.userLogin.onTextChanged { viewBinding.userLoginLayout.error = "" }
        viewBinding.password.onTextChanged { viewBinding.passwordLayout.error = "" }
        viewBinding.confirmPassword.onTextChanged { viewBinding.confirmPasswordLayout.error = "" }
        viewBinding.email.onTextChanged { viewBinding.emailLayout.error = "" }
    }

    private fun setupClicks() {
        viewBinding.signUpButton.onClick { signUp() }
        viewBinding.toSignInButton.onClick { goToSignIn() }
        viewBinding.cancel.onClick { port.hidePanel() }
    }

    // Fades the header out while the keyboard is open and back in when it closes.
    private fun setupKeyboardListener() {
        // The listener is registered on the activity, so the view lookups are null-safe in case
        // the callback fires when this fragment has no view.
        KeyboardVisibilityEvent.setEventListener(requireActivity()) { opened ->
            if (opened) {
                view?.findViewById<View>(R.id.account_header)?.fadeOut(hide = true)
                view?.findViewById<View>(R.id.account_subtitle)?.fadeOut(hide = true)
            } else {
                view?.findViewById<View>(R.id.account_header)?.fadeIn()
                view?.findViewById<View>(R.id.account_subtitle)?.fadeIn()
            }
        }
    }

    private fun setupViewModel() {
        // flowWithLifecycle collects only while the view lifecycle is at least STARTED and
        // restarts collection when it comes back.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.viewState
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect(::renderView)
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.viewEvent
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect(ViewEventCollector(this@SignUpFragment))
        }
    }

    private fun goToSignIn() {
        // The call passes no arguments or options. The button and both layouts are handed over as
        // shared elements and matched by their transitionName on the target screen.
        findNavController().navigate(
            R.id.actionToSignedIn,
            null,
            null,
            FragmentNavigatorExtras(
                viewBinding.signUpButton to viewBinding.signUpButton.transitionName,
                viewBinding.userLoginLayout to viewBinding.userLoginLayout.transitionName,
                viewBinding.passwordLayout to viewBinding.passwordLayout.transitionName
            )
        )
    }

    private fun signUp() {
        viewModel.signUp(userLoginText, passwordText, confirmPasswordText, emailText)
    }

    /**
     * Only direct children of the root that are TextInputLayouts with a String tag get a form
     * error. Other layouts keep whatever error they have.
     */
    private fun renderView(viewState: SignUpViewState) {
        // With isLoading true, the progress is shown, the sign-up button is hidden and switching
        // to sign-in is disabled. With false, all three are reversed.
        viewBinding.toSignInButton.isEnabled = viewState.isLoading.not()
        viewBinding.signUpProgress.setVisibilityBoolean(viewState.isLoading)
        viewBinding.signUpButton.setVisibilityBoolean(viewState.isLoading.not())
        viewBinding.errorView.setVisibilityBoolean(viewState.error != null)
        // When there is no error, the text is set to null and the view is hidden.
        viewBinding.errorView.text = viewState.error?.getText(requireContext())
        // Form fields carry their form key in the tag.
        viewBinding.root.children.filterIsInstance<TextInputLayout>().forEach { layout ->
            (layout.tag as? String)?.let { tag -> layout.error = viewState.formErrors.getFor(tag) }
        }
    }
}
