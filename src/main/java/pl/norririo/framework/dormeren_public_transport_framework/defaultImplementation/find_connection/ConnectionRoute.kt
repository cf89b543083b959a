/*
 * Pairs a BusRoute with the ConnectionNode legs built for it and passes index to the Entity
 * constructor.
 */
package pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.find_connection

import pl.norririo.framework.dormeren_public_transport_framework.entities.BusRoute
import pl.norririo.library.baseEntity.Entity

data class ConnectionRoute(
    val index: Int,
    val busRoute: BusRoute,
    val connectionNodes: List<ConnectionNode>
): Entity(index)
