/*
 * Loads one item with its detail data from the guide database. getDetails reads the main row once,
 * hands it to the caller's convert to build the item and keeps the text columns in a private Row.
 * It then runs separate queries for multimedia, child categories, opening hours and social links,
 * and asks the parameter repository for parameters. Each query binds the item id as a string
 * parameter.
 */
package pl.norririo.dormeren.guideCommon.item.detail

import pl.norririo.dormeren.dormerenCommon.attributes.interferer.PrimitivesModifier
import pl.norririo.dormeren.dormerenCommon.baseItem.EmailAddress
import pl.norririo.dormeren.dormerenCommon.baseItem.HtmlDescription
import pl.norririo.dormeren.dormerenCommon.baseItem.PhoneNumbers
import pl.norririo.dormeren.dormerenCommon.baseItem.Www
import pl.norririo.dormeren.guideCommon.category.Category
import pl.norririo.dormeren.guideCommon.item.ItemId
import pl.norririo.dormeren.guideCommon.item.putIsInPlanner
import pl.norririo.dormeren.guideCommon.multimedia.ItemMultimedia
import pl.norririo.dormeren.guideCommon.multimedia.MultimediaId
import pl.norririo.dormeren.guideCommon.openSchedule.OpenSchedule
import pl.norririo.dormeren.guideCommon.openSchedule.OpenSchedules
import pl.norririo.dormeren.guideCommon.parameter.ParameterRepository
import pl.norririo.dormeren.guideCommon.socials.Socials
import pl.norririo.framework.core_database.language.LanguageManager
import pl.norririo.framework.dormeren_database.DormerenDatabaseManager
import pl.norririo.framework.dormeren_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql

/** Reads an item with everything its detail screen shows, from the guide database. */
class ItemDetailsRepository(private val parameterRepository: ParameterRepository) {

    /**
     * The item [itemId], made by [convert] from its row (with the favourite flag set), and its
     * details; throws when the guide database has no such item.
     */
    suspend fun <T> getDetails(itemId: ItemId, convert: (PrimitivesModifier) -> T): Pair<T, ItemDetails> {
        // One query selects all item columns plus the favourite flag, limited to this id.
        val sql = ItemSqlBuilder().withAllForItem().withIsInPlanner().filterById { equal(itemId.rawValue) }.buildSql()
        // singleOrNull makes both no row and more than one row end in NoSuchElementException.
        val (item, row) = DormerenDatabaseManager.query(sql) { cursor ->
            val row = PrimitivesModifier(cursor)
            // The flag goes into the row's attributes before convert runs, so the built item can
            // carry it. A null flag puts nothing, and isInPlanner then stays null.
            row.getNullableBoolean("is_in_planner")?.let { row.putIsInPlanner(it) }
            // Text columns default to empty, while phone, email and www stay nullable and are
            // wrapped below.
            convert(row) to Row(
                row.getNullableString("description").orEmpty(), row.getNullableString("address").orEmpty(),
                row.getNullableString("city").orEmpty(), row.getNullableString("phone"),
                row.getNullableString("email"), row.getNullableString("www")
            )
        }.singleOrNull() ?: throw NoSuchElementException("No item ${itemId.rawValue}")
        // The five detail reads run one after another, each finishing before the next starts.
        val details = ItemDetails(
            description = HtmlDescription(row.description),
            address = row.address,
            cityName = row.city,
            numbers = PhoneNumbers.from(row.phone),
            email = EmailAddress(row.email),
            www = Www(row.www),
            multimedia = multimedia(itemId),
            inCategories = categories(itemId),
            openSchedules = openSchedules(itemId),
            socials = socials(itemId),
            params = parameterRepository.getParameters(itemId)
        )
        return item to details
    }

    /**
     * Rows come sorted by the ordinary column, and ItemDetails keeps that order.
     */
    private suspend fun multimedia(itemId: ItemId) = DormerenDatabaseManager.query(
        RawSql(
            "SELECT id, type, title, author, youtube_key, role FROM multimedia WHERE item_id = ? ORDER BY ordinary",
            listOf(itemId.rawValue.toString())
        )
    ) {
        val row = PrimitivesModifier(it)
        // A null id throws here.
        val id = MultimediaId(row.getNullableInt("id")!!)
        val title = row.getNullableString("title").orEmpty()
        val role = row.getNullableString("role")
        // YOUTUBE and SOUND pick their own types, and any other type, null included, becomes an
        // Image.
        when (row.getNullableString("type")) {
            "YOUTUBE" -> ItemMultimedia.ScaledPhoto.Youtube(id, row.getNullableString("youtube_key").orEmpty(), title, role)
            "SOUND" -> ItemMultimedia.Sound(id, title, role)
            else -> ItemMultimedia.ScaledPhoto.Image(id, title, row.getNullableString("author"), role)
        }
    }

    /**
     * Only categories that have a parent are read, as Category.Child. The name comes from the
     * translation for the current locale's language, falling back to the base name, and the LEFT
     * JOIN keeps categories with no translation. Columns are read by position, so the indexes must
     * follow the SELECT order.
     */
    private suspend fun categories(itemId: ItemId) = DormerenDatabaseManager.query(
        RawSql(
            "SELECT category.id AS id, COALESCE(tr.name, category.name) AS name FROM item_category " +
                "JOIN category ON category.id = item_category.category_id " +
                "LEFT JOIN category_translation tr ON tr.category_id = category.id AND tr.language = ? " +
                "WHERE item_category.item_id = ? AND category.parent_id IS NOT NULL ORDER BY category.id",
            listOf(LanguageManager.currentLocale.language, itemId.rawValue.toString())
        )
    ) { Category.Child(it.getInt(0), it.getString(1)) }

    /**
     * Hours are ordered by day and read by position as day, open and close.
     */
    private suspend fun openSchedules(itemId: ItemId) = OpenSchedules(
        DormerenDatabaseManager.query(
            RawSql("SELECT day, open, close FROM open_schedule WHERE item_id = ? ORDER BY day", listOf(itemId.rawValue.toString()))
        ) { OpenSchedule(it.getInt(0), it.getString(1), it.getString(2)) }
    )

    /**
     * The query has no ORDER BY, so the links come in the database's own order.
     */
    private suspend fun socials(itemId: ItemId) = Socials(
        DormerenDatabaseManager.query(
            RawSql("SELECT type, url FROM social WHERE item_id = ?", listOf(itemId.rawValue.toString()))
        ) { Socials.Social(it.getString(0), it.getString(1)) }
    )

    /**
     * Carries the main row's text columns out of the query lambda until ItemDetails is built.
     */
    private class Row(
        val description: String,
        val address: String,
        val city: String,
        val phone: String?,
        val email: String?,
        val www: String?
    )
}
