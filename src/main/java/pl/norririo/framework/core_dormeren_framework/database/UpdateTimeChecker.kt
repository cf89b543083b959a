package pl.norririo.framework.core_dormeren_framework.database

import pl.norririo.framework.core_database.databaseManager.DatabaseUpdateTime
import pl.norririo.framework.core_dormeren_framework.update.UpdateTimeModel

class UpdateTimeChecker {

    /** The databases whose server update time differs from the one of the local copy. */
    fun getDatabaseTypesToDownload(
        updateTimeModel: UpdateTimeModel,
        databaseUpdateTime: DatabaseUpdateTime
    ): List<DormerenDatabase> = DormerenDatabase.values().filter { database ->
        val serverTime = updateTimeModel.updateTimes[database.key]
        serverTime != null && serverTime != databaseUpdateTime.getUpdateTime(database.key)
    }
}
