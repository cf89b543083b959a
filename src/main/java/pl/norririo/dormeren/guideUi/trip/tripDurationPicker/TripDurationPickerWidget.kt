/*
 * Shows the trip time filter on a range picker whose values are whole minutes from 0 to the
 * representation's maximum, keeps the label in step with the picked range, and turns the picked
 * range back into a duration item modifier.
 */
package pl.norririo.dormeren.guideUi.trip.tripDurationPicker

import android.widget.TextView
import pl.norririo.dormeren.guideCommon.modifier.ItemModifier
import pl.norririo.dormeren.guideCommon.modifier.viewRepresentation.ModifierRepresentationRepository
import pl.norririo.dormeren.guideCommon.modifier.viewRepresentation.ModifierViewRepresentation
import pl.norririo.dormeren.guideUi.trip.tripDistancePicker.ProgressRangePicker
import kotlin.time.Duration.Companion.minutes

/** The trip time range of a filter screen, in steps of minutes, with its [label]. */
class TripDurationPickerWidget(
    private val picker: ProgressRangePicker,
    label: TextView,
    representation: ModifierViewRepresentation.TripDuration
) {
    /**
     * Truncated to whole minutes, so a maximum of 90 minutes 40 seconds gives 90.
     */
    private val maximum = representation.maximum.inWholeMinutes.toInt()

    init {
        val selected = representation.selectedFrom.inWholeMinutes.toInt()..representation.selectedTo.inWholeMinutes.toInt()
        // The callback formats the label with both range ends, in minutes.
        picker.show(maximum, ModifierRepresentationRepository.DURATION_STEP, selected) { range ->
            label.text = label.context.getString(R.string.filters_trip_duration, range.first, range.last)
        }
    }

    /** True while the whole range is picked, which filters nothing. */
    val isDefault: Boolean
        get() = picker.selected == 0..maximum

    /**
     * Built from the picker's current range on every read, not stored.
     */
    val itemModifier: ItemModifier
        get() = ItemModifier.TripDuration(picker.selected.first.minutes, picker.selected.last.minutes)
}
