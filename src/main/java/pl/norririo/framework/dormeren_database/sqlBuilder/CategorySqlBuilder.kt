package pl.norririo.framework.dormeren_database.sqlBuilder

import pl.norririo.dormeren.coretreespotbridge.category.CategoryType
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption

/** SELECT over the guide's categories (table `category`). */
class CategorySqlBuilder : GuideSqlBuilder<CategorySqlBuilder>("category", "category_translation", "category_id") {

    fun withName() = addTranslated("name")

    /** Column `marker`: 1 when the server has a map marker for the category. */
    fun withMarker() = add("marker")

    fun withParentId() = add("parent_id")

    fun filterByType(type: CategoryType) = addFilter(FilterOption.EQ(column("type"), type))

    fun filterById(id: Int) = addFilter(FilterOption.EQ(column("id"), id))

    fun filterByParentId(id: Int) = addFilter(FilterOption.EQ(column("parent_id"), id))
}
