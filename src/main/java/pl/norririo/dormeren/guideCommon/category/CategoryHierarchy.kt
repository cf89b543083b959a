package pl.norririo.dormeren.guideCommon.category

import pl.norririo.dormeren.coretreespotbridge.category.CategoryType

/** The categories of one [type]: the top ones with their children. */
data class CategoryHierarchy(val type: CategoryType, val parents: List<Category.Parent>)
