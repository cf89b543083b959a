/*
 * Concrete bus direction view model that adds nothing to AbstractBusDirectionViewModel;
 * BusDirectionListFragment requests it by this class.
 */
package pl.norririo.dormeren.framework_public_transport.screenImplementation.bus_direction

import pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.bus_direction.AbstractBusDirectionViewModel

class BusDirectionViewModel:AbstractBusDirectionViewModel()
