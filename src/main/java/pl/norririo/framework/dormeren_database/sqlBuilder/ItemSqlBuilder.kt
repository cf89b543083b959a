package pl.norririo.framework.dormeren_database.sqlBuilder

import pl.norririo.dormeren.coretreespotbridge.category.CategoryType
import pl.norririo.framework.dormeren_database.interferer.PlannerInterferer
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sorter.SortOption
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import java.util.Date

/**
 * SELECT over the guide's items (table `item`): places, events, trips and articles. The `with*`
 * calls choose the columns, the `filterBy*` calls the rows (each lambda gets the column to
 * compare), the `sortBy*` calls their order.
 */
class ItemSqlBuilder : GuideSqlBuilder<ItemSqlBuilder>("item", "item_translation", "item_id") {

    /** The columns of a list row. */
    fun withSimple() = add("id", "type", "main_category_id", "photo_id", "latitude", "longitude")
        .withName()

    fun withName() = addTranslated("name")

    fun withCity() = add("city")

    fun withPostalCode() = add("postal_code")

    fun withDateAdd() = add("date_add")

    fun withDateStart() = add("date_start")

    fun withDateEnd() = add("date_end")

    fun withEventAttributes() = withDateStart().withDateEnd()

    fun withTripAttributes() = add("trip_distance", "trip_duration")

    fun withPhotoId() = add("photo_id")

    /** Column `is_in_planner`: 1 when the item is among the favourites. */
    fun withIsInPlanner() = addExpression(
        "is_in_planner",
        "EXISTS (SELECT 1 FROM ${PlannerInterferer.TABLE} WHERE ${PlannerInterferer.TABLE}.${PlannerInterferer.ITEM_ID} = ${column("id")})"
    )

    /** Every column of the item, for its detail screen. */
    fun withAllForItem() = withSimple().withCity().withPostalCode().withDateAdd().withEventAttributes()
        .withTripAttributes().add("weight", "recommended", "address", "phone", "email", "www", "slug")
        .addTranslated("description")

    fun filterByType(filter: TypeFilter.(column: String) -> FilterOption) =
        addFilter(TypeFilter(column("type")).filter(column("type")))

    fun filterById(filter: ColumnFilter.(column: String) -> FilterOption) = filterBy("id", filter)

    fun filterByStartDate(filter: ColumnFilter.(column: String) -> FilterOption) = filterBy("date_start", filter)

    /** The items that the events chosen by [filter] (on the event's id) take place at. */
    fun filterByEventId(filter: ColumnFilter.(column: String) -> FilterOption) =
        filterLinked("object_id", "event_object", "event_id", filter)

    /** The events held at the items chosen by [filter] (on the item's id). */
    fun filterEventsByObjectId(filter: ColumnFilter.(column: String) -> FilterOption) =
        filterLinked("event_id", "event_object", "object_id", filter)

    /** The trips that lead through the items chosen by [filter] (on the item's id). */
    fun filterTripsByObjectId(filter: ColumnFilter.(column: String) -> FilterOption) =
        filterLinked("trip_id", "trip_object", "object_id", filter)

    /** The items in any of the categories [ids] (main or not). */
    fun filterByCategoryIds(ids: List<Int>) = addFilter(
        FilterOption.IN(
            column("id"),
            RawSql("SELECT item_id FROM item_category WHERE category_id IN (${ids.joinToString { "?" }})", ids.map { it.toString() })
        )
    )

    /** The items whose name (in the app's language) contains [query], in any case. */
    fun filterByName(query: String) = addFilter(FilterOption.LIKE("COALESCE(tr.name, ${column("name")})", "%$query%"))

    /** The events that take place, at least partly, between [from] and [to]. */
    fun filterByDates(from: Date, to: Date) = addFilter(
        FilterOption.LT(column("date_start"), to).addAnd(FilterOption.GT("COALESCE(${column("date_end")}, ${column("date_start")})", from))
    )

    /** The favourite items. */
    fun filterByPlanner() = addFilter(
        FilterOption.IN(column("id"), RawSql("SELECT ${PlannerInterferer.ITEM_ID} FROM ${PlannerInterferer.TABLE}"))
    )

    fun sortByRecommended(sort: (column: String) -> SortOption) = addSort(sort(column("recommended")))

    fun sortByWeight(sort: (column: String) -> SortOption) = addSort(sort(column("weight")))

    fun sortByDateStart(sort: (column: String) -> SortOption) = addSort(sort(column("date_start")))

    fun sortByDateAdd(sort: (column: String) -> SortOption) = addSort(sort(column("date_add")))

    fun sortByName(sort: (column: String) -> SortOption) = addSort(sort("COALESCE(tr.name, ${column("name")})"))

    /** By how long the event lasts. */
    fun sortByDuration(sort: (column: String) -> SortOption) = addSort(
        sort("julianday(COALESCE(${column("date_end")}, ${column("date_start")})) - julianday(${column("date_start")})")
    )

    private fun filterBy(name: String, filter: ColumnFilter.(column: String) -> FilterOption) =
        addFilter(ColumnFilter(column(name)).filter(column(name)))

    private fun filterLinked(
        selected: String,
        linkTable: String,
        linkColumn: String,
        filter: ColumnFilter.(column: String) -> FilterOption
    ): ItemSqlBuilder {
        val condition = ColumnFilter("$linkTable.$linkColumn").filter("$linkTable.$linkColumn")
        return addFilter(
            FilterOption.IN(
                column("id"),
                RawSql("SELECT $linkTable.$selected FROM $linkTable WHERE ${condition.clause}", condition.arguments)
            )
        )
    }

    /** The column a filter lambda compares, with shortcuts for its conditions. */
    open class ColumnFilter(val column: String) {
        fun equal(value: Any?): FilterOption = FilterOption.EQ(column, value)
    }

    class TypeFilter(column: String) : ColumnFilter(column) {
        fun place() = equal(CategoryType.PLACE)
        fun event() = equal(CategoryType.EVENT)
        fun trip() = equal(CategoryType.TRIP)
        fun article() = equal(CategoryType.ARTICLE)
    }
}
