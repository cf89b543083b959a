package pl.norririo.framework.core_database.main

/**
 * One database that the app downloads from its server and builds into a local SQLite file.
 *
 * The server serves two JSON files under `update/database/` of [url] (or of [mocksPath] when it is
 * given): [databaseStructureName], the tables and their columns, and [databaseContentName], the
 * rows of each table. A new [databaseVersion] drops the local copy, so the next check downloads
 * the database again.
 *
 * [interferer] and [migrations] both carry the app's own data (favourites, …) into each new
 * database; the interferers run after the migrations.
 */
class DatabaseConfiguration(
    val databaseVersion: Int,
    val databaseName: String = "dormeren.db",
    val databaseStructureName: String = "dormeren_structure.json",
    val databaseContentName: String = "dormeren_database.json",
    val url: String = "",
    val mocksPath: String? = null,
    val migrations: MutableList<DatabaseInterferer> = mutableListOf(),
    val preferencesName: String = "dormeren_database_manager_preferences",
    val interferer: MutableList<DatabaseInterferer> = mutableListOf()
) {
    /** The server address the files are downloaded from, with a trailing slash. */
    val sourceUrl: String
        get() = mocksPath ?: url
}
