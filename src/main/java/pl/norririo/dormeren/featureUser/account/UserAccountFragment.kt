/*
 * Shows the signed-in user's account screen: points, avatar, login and a list of acquired-point
 * events. It also offers sign-out and remove-account actions. Setup runs in onViewStateRestored in
 * a fixed order: build the list, wire the clicks, then start collecting the view model's state and
 * ask it to load history. A state without user data leaves the screen unchanged.
 */
package pl.norririo.dormeren.featureUser.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.norririo.library.androidUtilsLibrary.lazyFragment
import pl.norririo.library.lists.recyclerView.normal.SimpleViewHolderManager
import pl.norririo.library.photoUtilsLibrary.loadInto
import pl.norririo.library.presentationUtils.photo.Photo
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.dormeren.featureUser.R
import pl.norririo.dormeren.featureUser.account.points.PointAcquiredEvent
import pl.norririo.dormeren.featureUser.account.points.PointAcquiredViewHolder
import pl.norririo.dormeren.featureUser.account.viewData.UserAccountViewState
import pl.norririo.dormeren.featureUser.databinding.FragmentUserAccountBinding

class UserAccountFragment : Fragment() {

    /**
     * Inflated with the fragment's own layoutInflater rather than the inflater handed to
     * onCreateView.
     */
    private val viewBinding: FragmentUserAccountBinding by lazyFragment {
        FragmentUserAccountBinding.inflate(layoutInflater)
    }
    private val model: UserAccountViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    /**
     * Runs each time a new view is created, after saved state is restored, so the list, click
     * handlers and collector are set up again for each new view.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        initializeList()
        initializeClicks()
        initializeViewModel()
    }

    private fun initializeViewModel() {
        // Read now: the coroutine may first run after this view is gone (a pop past this screen).
        val viewLifecycle = viewLifecycleOwner.lifecycle
        // flowWithLifecycle stops collection when the view drops below STARTED and restarts it
        // when the view returns, so renderViewState only runs while the view is visible.
        viewLifecycleOwner.lifecycleScope.launch {
            model.viewState
                .flowWithLifecycle(viewLifecycle)
                .collect { viewState -> renderViewState(viewState) }
        }
        // History is requested only after the collector is launched; whatever state it produces
        // reaches the screen through viewState.
        model.loadHistory()
    }

    private fun initializeClicks() {
        viewBinding.signOutButton onClick {
            // Popping this screen before navigating keeps the account screen off the back stack
            // beneath sign-in.
            model.signOut()
            findNavController().popBackStack()
            findNavController().navigate(R.id.signInFragment)
        }
        viewBinding.removeAccountButton onClick {
            findNavController().navigate(R.id.action_userAccountFragment_to_removeAccountFragment)
        }
    }

    private fun initializeList() {
        // Each row gets a PointAcquiredViewHolder whose layout is inflated without attaching it,
        // leaving attachment to the list.
        val pointAcquiredEventAdapter = SimpleViewHolderManager<PointAcquiredEvent> { parent: ViewGroup ->
            layoutInflater.inflate(R.layout.row_acquired_points_event, parent, false)
                .let { view -> PointAcquiredViewHolder(view) }
        }
        val linearLayoutManager = LinearLayoutManager(requireContext())
        // The divider uses the layout manager's orientation, vertical by default, so lines are
        // drawn between rows.
        val dividerItemDecoration = DividerItemDecoration(requireContext(), linearLayoutManager.orientation)
        viewBinding.pointsAcquiredEventList.run {
            initialize(pointAcquiredEventAdapter, linearLayoutManager)
            addItemDecoration(dividerItemDecoration)
        }
    }

    private fun renderViewState(viewState: UserAccountViewState) {
        if (viewState.userData != null) {
            viewBinding.userAccountPoints.renderPoints(viewState.points, showCup = true, clickable = false)
            // The cast requires avatarPhoto to be a Photo; any other type throws a
            // ClassCastException.
            val avatarPhoto = viewState.userData.avatarPhoto as Photo
            avatarPhoto.loadInto(viewBinding.userAvatar)
            viewBinding.usernameValue.text = viewState.userData.login
            // Submits a fresh mutable copy of the events rather than the state's own list
            // instance.
            viewBinding.pointsAcquiredEventList.submitList(viewState.pointAcquiredEvents.toMutableList())
        }
    }
}
