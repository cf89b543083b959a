package pl.norririo.dormeren.featureUser.signUp

import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.flow.FlowCollector
import pl.norririo.dormeren.featureUser.R
import pl.norririo.dormeren.featureUser.signUp.viewData.SignUpViewEvent

/** Handles the sign-up screen's events: a signed-in user goes on to the account. */
class ViewEventCollector(private val fragment: SignUpFragment) : FlowCollector<SignUpViewEvent> {

    override suspend fun emit(value: SignUpViewEvent) {
        when (value) {
            SignUpViewEvent.LoggedIn ->
                fragment.findNavController().navigate(R.id.action_signUpFragment_to_userAccountFragment)
        }
    }
}
