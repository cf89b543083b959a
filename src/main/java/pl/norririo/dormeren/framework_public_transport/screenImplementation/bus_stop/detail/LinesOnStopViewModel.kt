/*
 * Concrete no-argument subclass of the abstract base, so ViewModelProviders can create it.
 */
package pl.norririo.dormeren.framework_public_transport.screenImplementation.bus_stop.detail

import pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.bus_stop.detail.line_on_stop.AbstractLinesOnStopViewModel

class LinesOnStopViewModel: AbstractLinesOnStopViewModel()
