package pl.norririo.framework.dormeren_public_transport_framework.entities.database

import pl.norririo.library.baseEntity.Entity

/** A direction of a line, named by its first and last stop. */
data class BusDirection(
    override var id: Int = 0,
    var firstStopName: String = "",
    var lastStopName: String = ""
) : Entity(id)
