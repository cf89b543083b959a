/*
 * Concrete bus line view model that adds nothing to the abstract base it extends.
 */
package pl.norririo.dormeren.framework_public_transport.screenImplementation.bus_line

import pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.bus_line.AbstractBusLineViewModel

class BusLineViewModel : AbstractBusLineViewModel()
