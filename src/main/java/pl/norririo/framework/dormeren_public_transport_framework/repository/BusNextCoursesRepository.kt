/*
 * Declares a repository for BusNextCourses records with no members of its own, relying on the
 * Repository base for queries and row conversion.
 */
package pl.norririo.framework.dormeren_public_transport_framework.repository

import pl.norririo.framework.core_database.converterSystem.Converter
import pl.norririo.framework.core_database.databaseManager.AbstractDatabaseManager
import pl.norririo.framework.core_dormeren_framework.repository.Repository
import pl.norririo.framework.dormeren_public_transport_database.PublicTransportDatabaseManager
import pl.norririo.framework.dormeren_public_transport_framework.converter.BusNextCoursesConverter
import pl.norririo.framework.dormeren_public_transport_framework.entities.database.BusNextCourses

/**
 * PublicTransportDatabaseManager is a single shared object, so this repository uses the same
 * database manager as the other transport repositories.
 */
class BusNextCoursesRepository(converter: Converter<BusNextCourses> = BusNextCoursesConverter()) :
    Repository<BusNextCourses>(converter,
        PublicTransportDatabaseManager as AbstractDatabaseManager
    )
