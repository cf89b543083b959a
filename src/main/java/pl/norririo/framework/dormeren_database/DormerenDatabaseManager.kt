package pl.norririo.framework.dormeren_database

import pl.norririo.framework.core_database.databaseManager.AbstractDatabaseManager
import pl.norririo.framework.core_dormeren_framework.database.DormerenDatabase

/** The guide database: places, events, trips, articles and their categories. */
object DormerenDatabaseManager : AbstractDatabaseManager(DormerenDatabase.NORMAL.key)
