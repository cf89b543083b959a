/*
 * Shows a dialog with a vertical list of measurement stations, taken from the arguments under
 * STATION_DETAILS_KEY, and passes the adapter's current items to the StationDialogController from
 * ParentFragmentDelegate when accept is tapped. The view binding is inflated lazily and returned
 * as the root view. onViewCreated must build the adapter before calling setItems, which reads it.
 */
package pl.norririo.dormeren.smog.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import pl.norririo.library.androidUtilsLibrary.ParentFragmentDelegate
import pl.norririo.library.androidUtilsLibrary.lazyFragment
import pl.norririo.library.lists.recyclerView.system.DifferentialListAdapter
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.dormeren.smog.databinding.BaseDialogPickStationBinding
import pl.norririo.dormeren.smog.list.PickerMeasureStationViewHolderManager
import pl.norririo.dormeren.smog.list.StationDialogController
import pl.norririo.dormeren.smog.viewModels.ViewMesureStationDetail

class PickStationDialog : DialogFragment() {

    private val viewBinding by lazyFragment { BaseDialogPickStationBinding.inflate(layoutInflater) }
    val stationProvider by ParentFragmentDelegate<StationDialogController>()
    lateinit var adapter: DifferentialListAdapter<ViewMesureStationDetail>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = viewBinding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = DifferentialListAdapter(PickerMeasureStationViewHolderManager())

        viewBinding.acceptButton.onClick {
            // The dialog is dismissed first, then the controller receives the adapter's items as
            // they stand at tap time.
            dismiss()
            stationProvider.doOnAccept(adapter.items as MutableList<ViewMesureStationDetail>)
        }

        // With no arguments or no list under the key, the dialog opens with an empty list.
        setItems(arguments?.getParcelableArrayList(STATION_DETAILS_KEY) ?: emptyList())
    }

    /**
     * Submits a mutable copy of the given list, then reattaches the adapter and a new vertical
     * layout manager on every call.
     */
    fun setItems(stations: List<ViewMesureStationDetail>) {
        adapter.submitList(stations.toMutableList())
        viewBinding.list.adapter = adapter
        viewBinding.list.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
    }

    companion object {
        const val STATION_DETAILS_KEY = "station_details"
        const val DIALOG_TAG = "station_details_dialog"
    }
}
