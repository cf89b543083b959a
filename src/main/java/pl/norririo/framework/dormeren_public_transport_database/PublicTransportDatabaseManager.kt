package pl.norririo.framework.dormeren_public_transport_database

import pl.norririo.framework.core_database.databaseManager.AbstractDatabaseManager
import pl.norririo.framework.core_dormeren_framework.database.DormerenDatabase

/** The public-transport database: stops, lines, directions and timetables. */
object PublicTransportDatabaseManager : AbstractDatabaseManager(DormerenDatabase.PUBLIC_TRANSPORT.key)
