/*
 * Shows a dialog that hosts a bus direction list limited to one bus line and closes itself once a
 * direction is picked. onCreateView inflates the layout and adds the list fragment on first
 * creation. It then builds a load call that filters by the bus line id from the arguments. That
 * call either runs at once or waits on the fragment's view-created transmitter until the list's
 * view exists. onAttachFragment wires the list's click callback to dismiss.
 */
package pl.norririo.dormeren.framework_public_transport.screenImplementation.bus_direction.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import pl.norririo.framework.core.base.postableFragment.BaseFragmentTransmitter
import pl.norririo.framework.dormeren_public_transport_framework.R
import pl.norririo.framework.dormeren_public_transport_framework.extensions.getBusLineId
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption

class BusDirectionDialog : DialogFragment()  {
    companion object{
        const val busDirectionDialog = "busDirectionDialog"
    }
    /**
     * Created with every dialog instance but added to the container only without saved state;
     * after recreation the restored child is used instead.
     */
    private val busDirectionFragment = BusDirectionListFragment()

    override fun onAttachFragment(childFragment: Fragment?) {
        super.onAttachFragment(childFragment)
         if (childFragment is BusDirectionListFragment)    {
             // Set on each attached list fragment, including one restored by the fragment manager,
             // so choosing a direction closes the dialog.
             childFragment.onClickListener = {
                 dismiss()
             }
         }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_bus_direction, container, false)

        // Only on first creation; after recreation the fragment manager restores the child itself,
        // and replacing again would swap it for a new one.
        if (savedInstanceState == null){
            childFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, busDirectionFragment)
                .commit()
        }

        // Missing arguments or a missing id fall back to 0, so the list is then filtered by line
        // id 0.
        val busLineId = arguments?.getBusLineId() ?: 0

        // After recreation the restored child is the one shown, so the load goes to it.
        val listFragment = childFragmentManager.findFragmentById(R.id.fragment_container)
                as? BusDirectionListFragment ?: busDirectionFragment
        val transmitter: BaseFragmentTransmitter = listFragment.onViewCreatedTransmitter
        // Runs with the list fragment as receiver: loadList is given a filter that keeps only rows
        // whose bus line id equals the captured busLineId.
        val method: BusDirectionListFragment.() -> Unit = {
            loadList {
                it.filterByBusLineId {
                    FilterOption.EQ(it,busLineId)
                }
            }
        }
        // Run now if the fragment's view is already created, otherwise queue until it is
        val fragment = transmitter.fragment
        // If the transmitter is not bound to a BusDirectionListFragment, the load is neither run
        // nor queued.
        if (fragment is BusDirectionListFragment) {
            // Before the view exists the call is queued in fragmentRunnables; once methodExecuted
            // is set, it runs directly.
            if (!transmitter.methodExecuted) {
                @Suppress("UNCHECKED_CAST")
                transmitter.fragmentRunnables.add(method as (Fragment) -> Unit)
            } else {
                method(fragment)
            }
        }

        return view
    }



}
