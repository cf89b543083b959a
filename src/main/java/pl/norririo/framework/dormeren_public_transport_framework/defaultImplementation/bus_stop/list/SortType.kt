/*
 * The two orders for the bus stop list: by name or by distance.
 */
package pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.bus_stop.list

enum class SortType {
    NAME, DISTANCE
}
