/*
 * Declares how the guide's categories are read: either the whole tree of one category type, or one
 * category with its direct children.
 */
package pl.norririo.dormeren.guideCommon.category.repository

import pl.norririo.dormeren.coretreespotbridge.category.CategoryType
import pl.norririo.dormeren.guideCommon.category.Category
import pl.norririo.dormeren.guideCommon.category.CategoryHierarchy

interface CategoryRepository {

    suspend fun getCategories(categoryType: CategoryType): CategoryHierarchy

    /** The category [id] with its children. */
    suspend fun getParentCategoryById(id: Int): Category
}
