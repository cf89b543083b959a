/*
 * A dialog for choosing a search time that is stored in a shared view model. It shows either a
 * time picker or a date picker, and tapping a label switches between them. Both pickers are filled
 * from the view model's current search time. OK sends the combined picker values as a fixed time,
 * Now sends the current-time option, and both then close the dialog. The mode and label text are
 * kept across recreation through the saved bundle. A flag stops the first state emission after
 * recreation from overwriting the restored pickers.
 */
package pl.norririo.dormeren.application_public_transport.screenImplementation.intro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import pl.norririo.library.androidUtilsLibrary.lazyFragment
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.dormeren.application_public_transport.screenImplementation.intro.viewData.SearchTime
import pl.norririo.dormeren.framework_public_transport.R
import pl.norririo.dormeren.framework_public_transport.databinding.DialogTimepickerBinding
import java.util.Calendar
import java.util.Date
import pl.norririo.library.androidUtilsLibrary.navGraphViewModel
import pl.norririo.framework.dormeren_public_transport_framework.binder.DateFormatter
import pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.intro.Mode

class TimePickerDialog : DialogFragment() {

    private val viewBinding by lazyFragment { DialogTimepickerBinding.inflate(layoutInflater) }

    /**
     * Obtained for the public transport feature graph; setTime calls from the buttons write the
     * chosen search time into it.
     */
    private val viewModel: PublicTransportIntroViewModel by navGraphViewModel(
        graphId = R.id.feature_public_transport
    )

    private val modeArg = "modeArg"
    private val timeArg = "timeArg"
    /**
     * Decides which picker is visible and how the label is formatted; starts in time mode.
     */
    private var mode = Mode.TIME
    /**
     * Set only when restoring from a saved bundle, and cleared by the first collected state.
     */
    private var recreated = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    /**
     * Runs after the picker widgets have restored their own values, so the saved mode and label
     * can be reapplied before the state flow is collected.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        viewBinding.timepicker.setIs24HourView(true)

        if (savedInstanceState != null) {
            // The cast relies on the value written under this key in onSaveInstanceState.
            mode = savedInstanceState.getSerializable(modeArg) as Mode
            recreated = true
            viewBinding.timedate.text = savedInstanceState.getString(timeArg)
        }

        // Collection is tied to the view lifecycle. Each emission that does not follow a
        // recreation overwrites both pickers and the label with the view model's time.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.viewState
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect {
                    val calendar = prepareCalendar(it.searchTime)
                    // After recreation the restored pickers and label are kept for this emission
                    if (!recreated) {
                        viewBinding.timepicker.apply {
                            currentHour = calendar.get(Calendar.HOUR_OF_DAY)
                            currentMinute = calendar.get(Calendar.MINUTE)
                        }
                        viewBinding.datepicker.updateDate(
                            calendar.get(Calendar.YEAR),
                            calendar.get(Calendar.MONTH),
                            calendar.get(Calendar.DAY_OF_MONTH)
                        )

                        when (mode) {
                            Mode.TIME -> viewBinding.timedate.text =
                                DateFormatter.prepareDay(requireContext(), calendar)
                            Mode.DATE -> viewBinding.timedate.text =
                                DateFormatter.searchDateFormat.format(calendar.time)
                        }
                    }
                    // Clearing here means only one emission is skipped; any later emission resets
                    // the pickers again.
                    recreated = false
                    prepareVisibility(mode)
                }
        }

        with(viewBinding) {
            ok.onClick {
                val calendar = getDateFromPicker()
                viewModel.setTime(SearchTime.Time(calendar.time))
                dismiss()
            }

            now.onClick {
                viewModel.setTime(SearchTime.Now)
                dismiss()
            }

            // The label is rebuilt from the current picker values rather than the view model, so
            // unconfirmed picks are shown.
            timedate.onClick {
                when (mode) {
                    Mode.TIME -> {
                        mode = Mode.DATE
                        viewBinding.timedate.text =
                            DateFormatter.searchDateFormat.format(getDateFromPicker().time)
                    }

                    Mode.DATE -> {
                        mode = Mode.TIME
                        viewBinding.timedate.text =
                            DateFormatter.prepareDay(requireContext(), getDateFromPicker())
                    }
                }
                prepareVisibility(mode)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(modeArg, mode)
        // The label is saved as its displayed string and restored verbatim, without reformatting.
        outState.putString(timeArg, viewBinding.timedate.text.toString())
    }

    /**
     * Starts from the current instant, so the seconds and milliseconds are those of the moment OK
     * is pressed. The date picker's month is zero-based like Calendar.MONTH, so it is copied
     * without adjustment.
     */
    private fun getDateFromPicker() = Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, viewBinding.timepicker.currentHour)
        set(Calendar.MINUTE, viewBinding.timepicker.currentMinute)

        set(Calendar.YEAR, viewBinding.datepicker.year)
        set(Calendar.MONTH, viewBinding.datepicker.month)
        set(Calendar.DAY_OF_MONTH, viewBinding.datepicker.dayOfMonth)
    }

    private fun prepareVisibility(mode: Mode) = when (mode) {
        Mode.TIME -> {
            viewBinding.timepicker.visibility = View.VISIBLE
            viewBinding.datepicker.visibility = View.GONE
        }

        Mode.DATE -> {
            viewBinding.timepicker.visibility = View.GONE
            viewBinding.datepicker.visibility = View.VISIBLE
        }
    }

    /**
     * Now maps to the moment of the call; for example, an emission at 09:30 fills the pickers with
     * 09:30.
     */
    private fun prepareCalendar(searchTime: SearchTime) = Calendar.getInstance()
        .also {
            it.time = when (searchTime) {
                SearchTime.Now -> Date()
                is SearchTime.Time -> searchTime.date
            }
        }
}
