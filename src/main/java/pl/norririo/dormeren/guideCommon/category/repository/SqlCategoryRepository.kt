/*
 * Builds category trees from the guide database. Both reads go through load, which turns each row
 * into a Row of id, name and parent id. getCategories groups one type's rows into parents and
 * children in memory. getParentCategoryById runs two queries instead, one for the category and one
 * for its children.
 */
package pl.norririo.dormeren.guideCommon.category.repository

import pl.norririo.dormeren.coretreespotbridge.category.CategoryType
import pl.norririo.dormeren.dormerenCommon.attributes.interferer.PrimitivesModifier
import pl.norririo.dormeren.guideCommon.category.Category
import pl.norririo.dormeren.guideCommon.category.CategoryHierarchy
import pl.norririo.framework.dormeren_database.DormerenDatabaseManager
import pl.norririo.framework.dormeren_database.sqlBuilder.CategorySqlBuilder

/** Categories read from the guide database. */
class SqlCategoryRepository : CategoryRepository {

    override suspend fun getCategories(categoryType: CategoryType): CategoryHierarchy {
        val rows = load(CategorySqlBuilder().withName().withParentId().filterByType(categoryType))
        val ids = rows.map { it.id }.toSet()
        // A row is top-level when it has no parent or its parent is not among this type's rows,
        // and a row whose parent is itself a child ends up in no list. Example: rows 1 (no
        // parent), 2 (parent 1) and 3 (parent 9, absent) give parent 1 with child 2, and parent 3
        // with no children.
        val parents = rows.filter { it.parentId == null || it.parentId !in ids }.map { parent ->
            Category.Parent(parent.id, parent.name, rows.filter { it.parentId == parent.id }.map { Category.Child(it.id, it.name) })
        }
        return CategoryHierarchy(categoryType, parents)
    }

    override suspend fun getParentCategoryById(id: Int): Category {
        // Both no matching row and more than one matching row end in NoSuchElementException.
        val parent = load(CategorySqlBuilder().withName().filterById(id)).singleOrNull()
            ?: throw NoSuchElementException("No category $id")
        val children = load(CategorySqlBuilder().withName().filterByParentId(id)).map { Category.Child(it.id, it.name) }
        return Category.Parent(parent.id, parent.name, children)
    }

    private suspend fun load(builder: CategorySqlBuilder): List<Row> = DormerenDatabaseManager.query(builder.buildSql()) {
        val row = PrimitivesModifier(it)
        // A null id throws, and a null name becomes empty.
        Row(row.getNullableInt("id")!!, row.getNullableString("name").orEmpty(), row.getNullableInt("parent_id"))
    }

    private class Row(val id: Int, val name: String, val parentId: Int?)
}
