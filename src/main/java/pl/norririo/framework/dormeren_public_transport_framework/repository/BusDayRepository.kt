/*
 * Declares a repository for BusDay records that adds nothing to the shared Repository base, so all
 * loading and conversion comes from that base.
 */
package pl.norririo.framework.dormeren_public_transport_framework.repository

import pl.norririo.framework.core_database.converterSystem.Converter
import pl.norririo.framework.core_database.databaseManager.AbstractDatabaseManager
import pl.norririo.framework.core_dormeren_framework.repository.Repository
import pl.norririo.framework.dormeren_public_transport_database.PublicTransportDatabaseManager
import pl.norririo.framework.dormeren_public_transport_framework.converter.BusDayConverter
import pl.norririo.framework.dormeren_public_transport_framework.entities.database.BusDay

/**
 * A new BusDayConverter is made for each instance unless the caller passes another converter, for
 * example a test double.
 */
class BusDayRepository(converter: Converter<BusDay> = BusDayConverter()) :
    Repository<BusDay>(converter,
        PublicTransportDatabaseManager as AbstractDatabaseManager
    )
