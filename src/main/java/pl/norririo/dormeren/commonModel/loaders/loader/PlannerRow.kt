package pl.norririo.dormeren.commonModel.loaders.loader

import pl.norririo.dormeren.dormerenCommon.attributes.interferer.PrimitivesModifier
import pl.norririo.dormeren.guideCommon.item.putIsInPlanner

/** Copies the row's `is_in_planner` column into the item's favourite flag. */
internal fun putPlannerFlag(row: PrimitivesModifier) {
    row.getNullableBoolean("is_in_planner")?.let { row.putIsInPlanner(it) }
}
