/*
 * Models one leg of a found connection, either on foot or on a given BusLine, each tied to the
 * BusRouteNode it covers. Because the class is sealed, a when over these nodes needs only these
 * two cases.
 */
package pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.find_connection

import pl.norririo.framework.dormeren_public_transport_framework.entities.BusRouteNode
import pl.norririo.framework.dormeren_public_transport_framework.entities.database.BusLine
import pl.norririo.library.baseEntity.Entity

// Each node takes the next id from the shared counter in AbstractFindConnectionViewModel
sealed class ConnectionNode(val busRouteNode: BusRouteNode) : Entity(++AbstractFindConnectionViewModel.index) {

    class WalkNode(busRouteNode: BusRouteNode) : ConnectionNode(busRouteNode)

    /**
     * Only a ride leg carries the BusLine used.
     */
    class NormalNode(val busLine: BusLine, busRouteNode: BusRouteNode) : ConnectionNode(busRouteNode)

}
