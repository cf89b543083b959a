/*
 * Mirrors the BusLine repository for BusType records. Two relays turn SqlBuilder inputs into SQL
 * text and pass it to the base's helpers, one relay returning lists and one returning single rows.
 */
package pl.norririo.framework.dormeren_public_transport_framework.repository

import pl.norririo.framework.core.RxRelay.BiRxRelay
import pl.norririo.framework.core_database.converterSystem.Converter
import pl.norririo.framework.core_database.databaseManager.AbstractDatabaseManager
import pl.norririo.framework.core_dormeren_framework.repository.Repository
import pl.norririo.framework.dormeren_public_transport_database.PublicTransportDatabaseManager
import pl.norririo.framework.dormeren_public_transport_framework.converter.BusTypeConverter
import pl.norririo.framework.dormeren_public_transport_framework.entities.database.BusType
import pl.norririo.library.sqlbuilder.sqlBuilder.SqlBuilder

class BusTypeRepository(converter: Converter<BusType> = BusTypeConverter()) :
    Repository<BusType>(converter, PublicTransportDatabaseManager as AbstractDatabaseManager) {
    /**
     * buildSql runs inside map, so each builder is turned into SQL only when it reaches this
     * pipeline, and the converted list follows through flatMapSingle.
     */
    val busTypeListCreator = BiRxRelay<SqlBuilder, List<BusType>> { builder ->
        builder.map {
            it.buildSql()
        }.flatMapSingle { executedSql -> getAndConvertItems(executedSql) }
    }
    /**
     * Built SQL goes through getAndConvertItem here, so each query resolves to exactly one
     * BusType.
     */
    val busTypeCreator = BiRxRelay<SqlBuilder, BusType> { builder ->
        builder.map {
            it.buildSql()
        }.flatMapSingle { executedSql -> getAndConvertItem(executedSql) }
    }

}
