package pl.norririo.dormeren.guideCommon.modifier.viewRepresentation

import pl.norririo.dormeren.coretreespotbridge.category.CategoryType
import pl.norririo.dormeren.guideCommon.category.repository.CategoryRepository
import pl.norririo.dormeren.guideCommon.modifier.ItemModifier
import pl.norririo.dormeren.guideCommon.trip.repository.TripRepository
import pl.norririo.framework.dormeren_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.coroutineLocation.provider.getLastLocation
import pl.norririo.library.coroutinePermission.CoroutinePermissions
import pl.norririo.library.units.distance.kilometers
import kotlin.math.ceil
import kotlin.time.Duration.Companion.minutes

/**
 * The options of the filter screen of one type of items: its orders, its category tree and, for
 * trips, the ranges of length and time, each as the given modifiers set it.
 */
class ModifierRepresentationRepository(
    private val categoryRepository: CategoryRepository,
    private val tripRepository: TripRepository,
) {

    suspend fun getRepresentations(
        categoryType: CategoryType,
        modifiers: List<ItemModifier>
    ): List<ModifierViewRepresentation> {
        val sorts = getSorts(categoryType, modifiers).map { (sort, name) ->
            ModifierViewRepresentation.Simple(sort, name, isApplied = false)
        }
        val category = ModifierViewRepresentation.Category(categoryRepository.getCategories(categoryType), emptyList())
        val ranges = if (categoryType == CategoryType.TRIP) getTripRanges() else emptyList()
        return (sorts + category + ranges).map { it.appliedTo(modifiers) }
    }

    /** Nearest first is offered when the modifiers or the last fix give the user's position. */
    private suspend fun getSorts(categoryType: CategoryType, modifiers: List<ItemModifier>) = when (categoryType) {
        CategoryType.PLACE -> {
            val nearest = modifiers.filterIsInstance<ItemModifier.Sort.UserLocation>().lastOrNull()
                ?: ItemModifier.create(getLastLocation(CoroutinePermissions.instance))
            listOfNotNull(
                ItemModifier.Sort.Name() to R.string.filters_sort_name,
                nearest?.let { it to R.string.filters_sort_nearest },
                ItemModifier.Sort.Weight(false) to R.string.filters_sort_popular,
            )
        }
        CategoryType.EVENT -> listOf(
            ItemModifier.Sort.StartDate to R.string.filters_sort_start_date,
            ItemModifier.Sort.EventsByMinDays to R.string.filters_sort_shortest,
            ItemModifier.Sort.Name() to R.string.filters_sort_name,
        )
        CategoryType.TRIP -> listOf(
            ItemModifier.Sort.Name() to R.string.filters_sort_name,
            ItemModifier.Sort.Weight(false) to R.string.filters_sort_popular,
        )
        CategoryType.ARTICLE -> emptyList()
    }

    /**
     * The ranges run from zero to the longest trip, rounded up to a whole kilometre and to
     * [DURATION_STEP] minutes, at least one step, so every trip lies inside them.
     */
    private suspend fun getTripRanges(): List<ModifierViewRepresentation> {
        val trips = tripRepository.getTrips(ItemSqlBuilder().filterByType { trip() }.withSimple().withTripAttributes().buildSql())
        val maxKilometers = ceil(trips.maxOfOrNull { it.distance.inKilometers } ?: 0.0).toInt().coerceAtLeast(1)
        val maxMinutes = ceil((trips.maxOfOrNull { it.duration.inWholeMinutes } ?: 0L) / DURATION_STEP.toDouble())
            .toInt().coerceAtLeast(1) * DURATION_STEP
        return listOf(
            ModifierViewRepresentation.TripDistance(maxKilometers.kilometers, 0.kilometers, maxKilometers.kilometers),
            ModifierViewRepresentation.TripDuration(maxMinutes.minutes, 0.minutes, maxMinutes.minutes),
        )
    }

    companion object {
        const val DURATION_STEP = 15
    }
}
