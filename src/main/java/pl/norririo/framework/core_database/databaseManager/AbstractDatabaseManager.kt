package pl.norririo.framework.core_database.databaseManager

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import pl.norririo.framework.core_database.main.DatabaseConfiguration
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import java.io.File
import java.io.IOException

/**
 * Keeps one downloaded database: opens the local copy, downloads and builds a new one from the
 * server (see [DatabaseBuilder] for the format) and runs the queries of the repositories.
 *
 * [databaseKey] names the database in the server's update times.
 */
abstract class AbstractDatabaseManager(val databaseKey: String) {

    private lateinit var application: Application
    private lateinit var configuration: DatabaseConfiguration
    private val client = OkHttpClient()
    private val mutex = Mutex()
    private var database: SQLiteDatabase? = null

    private val databaseUpdates = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /** Emits each time a new database took the place of the old one. */
    val observeDatabaseUpdate: Flow<Unit> = databaseUpdates.asSharedFlow()

    /** The server the database comes from, with a trailing slash. */
    val baseUrl: String
        get() = configuration.sourceUrl

    /** The server's update time of the local copy; null while there is none. */
    val updateTime: Long?
        get() = preferences.takeIf { it.contains(UPDATE_TIME) }?.getLong(UPDATE_TIME, 0)

    private val preferences: SharedPreferences
        get() = application.getSharedPreferences(configuration.preferencesName, Context.MODE_PRIVATE)

    private val databaseFile: File
        get() = application.getDatabasePath(configuration.databaseName)

    fun initialize(initializator: DatabaseManagerInitializator) {
        database?.close()
        database = null
        application = initializator.application
        configuration = initializator.configuration.first()
        if (this !in initializedManagers) initializedManagers.add(this)
    }

    /** Opens the local copy; a copy of another database version is dropped. */
    suspend fun createDatabase() = withContext(Dispatchers.IO) {
        mutex.withLock {
            if (database != null) return@withLock
            val file = databaseFile
            if (file.exists() && preferences.getInt(VERSION, -1) == configuration.databaseVersion) {
                database = SQLiteDatabase.openDatabase(file.path, null, SQLiteDatabase.OPEN_READWRITE)
            } else {
                SQLiteDatabase.deleteDatabase(file)
                preferences.edit().remove(UPDATE_TIME).remove(VERSION).apply()
            }
        }
    }

    /**
     * Downloads the database, builds it beside the local copy, lets the interferers carry the
     * app's own data over, then puts it in place of the old one and remembers [serverUpdateTime].
     */
    suspend fun downloadDatabase(serverUpdateTime: Long?) = withContext(Dispatchers.IO) {
        val structure = download(configuration.databaseStructureName)
        val content = download(configuration.databaseContentName)
        val newFile = File(databaseFile.path + ".download")
        SQLiteDatabase.deleteDatabase(newFile)
        newFile.parentFile?.mkdirs()
        val newDatabase = SQLiteDatabase.openOrCreateDatabase(newFile, null)
        try {
            DatabaseBuilder.build(newDatabase, structure, content)
            mutex.withLock {
                (configuration.migrations + configuration.interferer).forEach {
                    it.onDatabaseReplaced(database, newDatabase)
                }
                newDatabase.close()
                database?.close()
                database = null
                SQLiteDatabase.deleteDatabase(databaseFile)
                if (!newFile.renameTo(databaseFile)) throw IOException("Cannot replace $databaseFile")
                database = SQLiteDatabase.openDatabase(databaseFile.path, null, SQLiteDatabase.OPEN_READWRITE)
                preferences.edit()
                    .putInt(VERSION, configuration.databaseVersion)
                    .apply { if (serverUpdateTime != null) putLong(UPDATE_TIME, serverUpdateTime) else remove(UPDATE_TIME) }
                    .apply()
            }
        } finally {
            if (newDatabase.isOpen) newDatabase.close()
            SQLiteDatabase.deleteDatabase(newFile)
        }
        databaseUpdates.tryEmit(Unit)
    }

    /** Runs [sql] and converts each row with [convert]; no rows while there is no local copy. */
    suspend fun <T> query(sql: RawSql, convert: (Cursor) -> T): List<T> = withContext(Dispatchers.IO) {
        mutex.withLock {
            database?.rawQuery(sql.query, sql.arguments.toTypedArray())?.use { cursor ->
                generateSequence { if (cursor.moveToNext()) convert(cursor) else null }.toList()
            } ?: emptyList()
        }
    }

    /** Runs a statement that changes the local copy; returns false while there is none. */
    suspend fun execute(sql: String, arguments: List<Any?>): Boolean = withContext(Dispatchers.IO) {
        mutex.withLock {
            database?.execSQL(sql, arguments.toTypedArray())?.let { true } ?: false
        }
    }

    private fun download(name: String): String {
        val request = Request.Builder().url(baseUrl + DATABASE_PATH + name).build()
        return client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code} for ${request.url}")
            response.body?.string() ?: throw IOException("No body for ${request.url}")
        }
    }

    companion object {
        private const val DATABASE_PATH = "update/database/"
        private const val VERSION = "database_version"
        private const val UPDATE_TIME = "database_update_time"

        internal val initializedManagers = mutableListOf<AbstractDatabaseManager>()
    }
}
