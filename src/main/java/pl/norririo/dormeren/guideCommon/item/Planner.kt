package pl.norririo.dormeren.guideCommon.item

import pl.norririo.dormeren.dormerenCommon.attributes.Attributes
import pl.norririo.dormeren.dormerenCommon.attributes.interferer.PrimitivesModifier

private const val IS_IN_PLANNER = "is_in_planner"

/** Marks the item made from this row as a favourite or not. */
fun PrimitivesModifier.putIsInPlanner(isInPlanner: Boolean) = putAttribute(IS_IN_PLANNER, isInPlanner)

/** Whether the item is a favourite; null when its query did not ask. */
val Attributes.isInPlanner: Boolean?
    get() = getBoolean(IS_IN_PLANNER)

/** [isInPlanner] as a function. */
fun Attributes.getIsInPlanner(): Boolean? = isInPlanner
