package pl.norririo.framework.dormeren_public_transport_framework.initializator

import pl.norririo.framework.dormeren_public_transport_database.PublicTransportDatabaseManager

/** Sets up the public-transport part of the app. */
object PublicTransportApplication {

    fun initialize(initializator: PublicTransportInitializator) {
        PublicTransportDatabaseManager.initialize(initializator)
    }
}
