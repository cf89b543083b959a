/*
 * Declares the concrete bus time ViewModel that the timetable screen requests by class.
 */
package pl.norririo.dormeren.framework_public_transport.screenImplementation.timetable

import pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.timetable.AbstractBusTimeViewModel

class BusTimeViewModel : AbstractBusTimeViewModel()
