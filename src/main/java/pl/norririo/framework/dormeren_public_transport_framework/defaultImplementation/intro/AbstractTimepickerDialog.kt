/*
 * Lets the user pick a departure date and time, or choose now, and pushes the choice into the
 * intro view model's departureTimeSubject before dismissing. Values from departureTimeEmitter fill
 * both pickers. Tapping the timedate label switches between the time and date pickers. Mode and
 * label text are saved in the bundle, and the recreated flag keeps the first emission after a
 * restore from overwriting the pickers. The subscription lives in a CompositeDisposable that is
 * cleared in onDestroy.
 */
package pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.intro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import java.util.Calendar
import java.util.Date

import kotlinx.android.synthetic.main.dialog_timepicker.*

import pl.norririo.framework.dormeren_public_transport_framework.R
import pl.norririo.framework.dormeren_public_transport_framework.binder.DateFormatter
import pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.intro.SearchTime.Now
import pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.intro.SearchTime.Time
import pl.norririo.library.view_utils_library.onClick

abstract class AbstractTimepickerDialog : DialogFragment() {

    private val modeArg = "modeArg"
    private val timeArg = "timeArg"

    private val compositeDisposable = CompositeDisposable()

    /**
     * True only after a restore; the next emission skips refilling the pickers and label, then
     * resets this flag to false.
     */
    private var recreated = false
    private var mode = Mode.TIME

    abstract fun getPublicTransportIntroViewModel(): AbstractPublicTransportIntroViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_timepicker, container, false)

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        timepicker.setIs24HourView(true)
        if(savedInstanceState != null){
            // Reads back the mode and label text under the same keys that onSaveInstanceState
            // writes.
            mode = savedInstanceState.getSerializable(modeArg) as Mode
            recreated = true
            timedate!!.text = savedInstanceState.getString(timeArg)
        }

        compositeDisposable.add(getPublicTransportIntroViewModel().departureTimeEmitter
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val calendar = prepareCalendar(it)
                if(!recreated){
                    timepicker.currentHour = calendar.get(Calendar.HOUR_OF_DAY)
                    timepicker.currentMinute = calendar.get(Calendar.MINUTE)
                    datepicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
                    when (mode) {
                        Mode.TIME -> timedate!!.text = DateFormatter.prepareDay(context!!, calendar)
                        Mode.DATE -> timedate!!.text = DateFormatter.searchDateFormat.format(calendar.time)
                    }
                }
                // Reset after every emission, so only the first emission after a restore is
                // skipped; later ones refill the pickers.
                recreated = false
                prepareVisibility(mode)
            }, { throw it }))

        ok.onClick {
            val calendar = getDateFromPicker()
            getPublicTransportIntroViewModel().departureTimeSubject.onNext(Time(calendar.time))
            dismiss()
        }
        now.onClick {
            // Sends the Now marker rather than a timestamp, so the picker values are ignored.
            getPublicTransportIntroViewModel().departureTimeSubject.onNext(Now)
            dismiss()
        }
        timedate.onClick {
            // Flips the mode and relabels: going to DATE shows the date in searchDateFormat, and
            // going back to TIME shows the day text from prepareDay.
            when (mode) {
                Mode.TIME -> {
                    timedate!!.text = DateFormatter.searchDateFormat.format(getDateFromPicker().time)
                    mode = Mode.DATE
                }
                Mode.DATE -> {
                    timedate!!.text = DateFormatter.prepareDay(context!!, getDateFromPicker())
                    mode = Mode.TIME
                }
            }
            prepareVisibility(mode)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(modeArg, mode)
        outState.putString(timeArg, timedate.text.toString())
    }

    /**
     * Starts from the current instant and overwrites the hour, minute, year, month and day from
     * the pickers, so seconds and milliseconds are those of the call; e.g. 14:05 with month index
     * 4, day 3 gives 14:05 on that date.
     */
    private fun getDateFromPicker() = Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, timepicker.currentHour)
        set(Calendar.MINUTE, timepicker.currentMinute)
        set(Calendar.YEAR, datepicker.year)
        set(Calendar.MONTH, datepicker.month)
        set(Calendar.DAY_OF_MONTH, datepicker.dayOfMonth)
    }

    /**
     * Keeps exactly one picker visible; the hidden one uses GONE, so it takes no layout space.
     */
    private fun prepareVisibility(mode: Mode) = when (mode) {
        Mode.TIME -> {
            timepicker.visibility = View.VISIBLE
            datepicker.visibility = View.GONE
        }
        Mode.DATE -> {
            timepicker.visibility = View.GONE
            datepicker.visibility = View.VISIBLE
        }
    }

    /**
     * Now resolves to the instant of the emission, while Time keeps its own date.
     */
    private fun prepareCalendar(searchTime: SearchTime) =
        Calendar.getInstance().apply {
            time = when (searchTime) {
                Now -> Date()
                is Time -> searchTime.date
            }
        }

    /**
     * Disposes the emitter subscription so no later emission touches this dialog's views.
     */
    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable.clear()
    }

}
