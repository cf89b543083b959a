/*
 * Holds the application together with the database configurations to set up.
 */
package pl.norririo.framework.core_database.databaseManager

import android.app.Application
import pl.norririo.framework.core_database.main.DatabaseConfiguration

class DatabaseManagerInitializator(
    val application: Application,
    val configuration: List<DatabaseConfiguration>
)
