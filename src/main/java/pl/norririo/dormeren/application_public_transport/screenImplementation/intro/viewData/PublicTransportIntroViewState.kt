/*
 * Immutable state of the intro screen: both stops start unset and the search time defaults to
 * SearchTime.Now.
 */
package pl.norririo.dormeren.application_public_transport.screenImplementation.intro.viewData

import pl.norririo.dormeren.publicTransportCommon.busStop.model.BusStop

data class PublicTransportIntroViewState(
    val firstBusStop: BusStop? = null,
    val lastBusStop: BusStop? = null,
    val searchTime: SearchTime = SearchTime.Now,
)
