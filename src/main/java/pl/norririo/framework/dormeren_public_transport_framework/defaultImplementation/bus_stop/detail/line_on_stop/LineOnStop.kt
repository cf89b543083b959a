/*
 * Pairs a bus line with its directions at one stop as the list's item type. The id is passed on to
 * Entity.
 */
package pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.bus_stop.detail.line_on_stop

import pl.norririo.framework.dormeren_public_transport_framework.entities.database.BusDirection
import pl.norririo.framework.dormeren_public_transport_framework.entities.database.BusLine
import pl.norririo.library.baseEntity.Entity

data class LineOnStop (
    override val id: Int,
    val busLine: BusLine,
    val directions: List<BusDirection>
) : Entity(id)
