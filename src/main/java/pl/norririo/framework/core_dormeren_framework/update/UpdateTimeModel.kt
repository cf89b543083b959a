package pl.norririo.framework.core_dormeren_framework.update

import kotlinx.serialization.Serializable

/** The server's update time of each database, by `DormerenDatabase.key`. */
@Serializable
class UpdateTimeModel(val updateTimes: Map<String, Long>)
