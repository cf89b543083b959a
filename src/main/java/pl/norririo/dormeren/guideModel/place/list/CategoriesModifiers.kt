/*
 * Pairs a category hierarchy with its item modifiers in one value-compared data class.
 */
package pl.norririo.dormeren.guideModel.place.list

import pl.norririo.dormeren.guideCommon.category.CategoryHierarchy
import pl.norririo.dormeren.guideCommon.modifier.ItemModifier

data class CategoriesModifiers(val categoryHierarchy: CategoryHierarchy, val modifiers: List<ItemModifier>)
