/*
 * Activity-scoped view model for the bus stop list, built on AbstractBusStopViewModel.
 */
package pl.norririo.dormeren.framework_public_transport.screenImplementation.bus_stop.list

import pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.bus_stop.AbstractBusStopViewModel

class BusStopViewModel : AbstractBusStopViewModel()
