package pl.norririo.dormeren.guideCommon.modifier.viewRepresentation

import pl.norririo.dormeren.guideCommon.category.CategoryHierarchy
import pl.norririo.dormeren.guideCommon.modifier.ItemModifier
import pl.norririo.library.units.distance.Distance
import pl.norririo.library.units.distance.meters
import kotlin.time.Duration

/** One option of a filter screen, showing whether the list's modifiers apply it. */
sealed class ModifierViewRepresentation {

    /** The same option, as it stands under [modifiers]. */
    abstract fun appliedTo(modifiers: List<ItemModifier>): ModifierViewRepresentation

    /** An option that is on or off, such as one order of the list. */
    data class Simple(
        val itemModifier: ItemModifier,
        val nameResource: Int,
        val isApplied: Boolean
    ) : ModifierViewRepresentation() {
        override fun appliedTo(modifiers: List<ItemModifier>) = copy(isApplied = itemModifier in modifiers)
    }

    /** The category tree with the categories the modifiers pick. */
    data class Category(
        val categoryHierarchy: CategoryHierarchy,
        val selectedCategories: List<pl.norririo.dormeren.guideCommon.category.Category.Child>
    ) : ModifierViewRepresentation() {
        override fun appliedTo(modifiers: List<ItemModifier>): Category {
            val selectedIds = modifiers.flatMap { modifier ->
                when (modifier) {
                    is ItemModifier.Category -> modifier.selected.map { it.id }
                    is ItemModifier.CategoryIds -> modifier.ids
                    else -> emptyList()
                }
            }.toSet()
            // A chosen parent picks all its children.
            val selected = categoryHierarchy.parents.flatMap { parent ->
                if (parent.id in selectedIds) parent.children else parent.children.filter { it.id in selectedIds }
            }
            return copy(selectedCategories = selected)
        }
    }

    /** The range of trip lengths from zero to [maximum], with the chosen part. */
    data class TripDistance(
        val maximum: Distance,
        val selectedFrom: Distance,
        val selectedTo: Distance
    ) : ModifierViewRepresentation() {
        override fun appliedTo(modifiers: List<ItemModifier>): TripDistance {
            val applied = modifiers.filterIsInstance<ItemModifier.TripDistance>().lastOrNull()
            return copy(selectedFrom = applied?.from ?: 0.meters, selectedTo = applied?.to ?: maximum)
        }
    }

    /** The range of trip times from zero to [maximum], with the chosen part. */
    data class TripDuration(
        val maximum: Duration,
        val selectedFrom: Duration,
        val selectedTo: Duration
    ) : ModifierViewRepresentation() {
        override fun appliedTo(modifiers: List<ItemModifier>): TripDuration {
            val applied = modifiers.filterIsInstance<ItemModifier.TripDuration>().lastOrNull()
            return copy(selectedFrom = applied?.from ?: Duration.ZERO, selectedTo = applied?.to ?: maximum)
        }
    }
}
