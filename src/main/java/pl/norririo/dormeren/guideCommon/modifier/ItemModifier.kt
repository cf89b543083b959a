package pl.norririo.dormeren.guideCommon.modifier

import pl.norririo.dormeren.guideCommon.item.ItemId
import pl.norririo.library.coroutineLocation.state.LocationState
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.units.distance.Distance
import java.io.Serializable
import java.util.Date
import kotlin.time.Duration

/** A filter or an order of a list of guide items. */
sealed class ItemModifier : Serializable {

    /** A modifier that would select nothing (an empty query or category list) is left out. */
    open val isValid: Boolean
        get() = true

    /** The items whose name contains [query]. */
    data class Name(val query: String) : ItemModifier() {
        override val isValid get() = query.isNotBlank()
    }

    data class Id(val itemId: ItemId) : ItemModifier()

    /** The items in any of the categories [ids]. */
    data class CategoryIds(val ids: List<Int>) : ItemModifier() {
        override val isValid get() = ids.isNotEmpty()
    }

    /** The items in any of the [selected] categories. */
    data class Category(val selected: List<pl.norririo.dormeren.guideCommon.category.Category.Child>) : ItemModifier() {
        override val isValid get() = selected.isNotEmpty()
    }

    data object Favourites : ItemModifier()

    /** The events that take place (at least partly) between [dateFrom] and [dateTo]. */
    data class DateFromTo(val dateFrom: Date, val dateTo: Date) : ItemModifier()

    /** The trips from [from] to [to] long, both included. */
    data class TripDistance(val from: Distance, val to: Distance) : ItemModifier()

    /** The trips that take from [from] to [to], both included. */
    data class TripDuration(val from: Duration, val to: Duration) : ItemModifier()

    sealed class Sort : ItemModifier() {
        data class Weight(val isAscending: Boolean) : Sort()

        data class CreateDate(val isAscending: Boolean) : Sort()

        data class Name(val isAscending: Boolean = true) : Sort()

        data object StartDate : Sort()

        /** Shortest events first. */
        data object EventsByMinDays : Sort()

        /** Nearest to [position] first. */
        data class UserLocation(val position: LatLngAlt) : Sort()
    }

    companion object {
        /** Nearest first, when [locationState] has a fix. */
        fun create(locationState: LocationState): ItemModifier? = (locationState as? LocationState.Success)?.location?.let {
            Sort.UserLocation(LatLngAlt.create(it.latitude, it.longitude))
        }
    }
}
