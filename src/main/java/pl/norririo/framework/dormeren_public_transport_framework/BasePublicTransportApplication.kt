/*
 * Application contract exposing public transport settings read-only and a ControlledBusRouter that
 * callers may replace, since it is declared var.
 */
package pl.norririo.framework.dormeren_public_transport_framework

import pl.norririo.framework.dormeren_public_transport_framework.routing.init.ControlledBusRouter
import pl.norririo.framework.dormeren_public_transport_framework.settings.AbstractPublicTransportSettings

interface BasePublicTransportApplication {

    val publicTransportSettings: AbstractPublicTransportSettings

    var controlledBusRouter: ControlledBusRouter

}
