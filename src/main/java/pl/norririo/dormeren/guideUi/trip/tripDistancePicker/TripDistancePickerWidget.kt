package pl.norririo.dormeren.guideUi.trip.tripDistancePicker

import android.widget.TextView
import pl.norririo.dormeren.guideCommon.modifier.ItemModifier
import pl.norririo.dormeren.guideCommon.modifier.viewRepresentation.ModifierViewRepresentation
import pl.norririo.library.units.distance.kilometers
import kotlin.math.roundToInt

/** The trip length range of a filter screen, in whole kilometres, with its [label]. */
class TripDistancePickerWidget(
    private val picker: ProgressRangePicker,
    label: TextView,
    representation: ModifierViewRepresentation.TripDistance
) {
    private val maximum = representation.maximum.inKilometers.roundToInt()

    init {
        val selected = representation.selectedFrom.inKilometers.roundToInt()..representation.selectedTo.inKilometers.roundToInt()
        picker.show(maximum, 1, selected) { range ->
            label.text = label.context.getString(R.string.filters_trip_distance, range.first, range.last)
        }
    }

    /** True while the whole range is picked, which filters nothing. */
    val isDefault: Boolean
        get() = picker.selected == 0..maximum

    val itemModifier: ItemModifier
        get() = ItemModifier.TripDistance(picker.selected.first.kilometers, picker.selected.last.kilometers)
}
