/*
 * Exposes BusLine queries as two reactive pipelines on the shared Repository base. Each pipeline
 * builds SQL text from incoming SqlBuilder values and runs it through the base's fetch-and-convert
 * helpers.
 */
package pl.norririo.framework.dormeren_public_transport_framework.repository

import pl.norririo.framework.core.RxRelay.BiRxRelay
import pl.norririo.framework.core_database.converterSystem.Converter
import pl.norririo.framework.core_database.databaseManager.AbstractDatabaseManager
import pl.norririo.framework.core_dormeren_framework.repository.Repository
import pl.norririo.framework.dormeren_public_transport_database.PublicTransportDatabaseManager
import pl.norririo.framework.dormeren_public_transport_framework.converter.BusLineConverter
import pl.norririo.framework.dormeren_public_transport_framework.entities.database.BusLine
import pl.norririo.library.sqlbuilder.sqlBuilder.SqlBuilder

class BusLineRepository(converter: Converter<BusLine> = BusLineConverter()) :
    Repository<BusLine>(converter, PublicTransportDatabaseManager as AbstractDatabaseManager) {
    /**
     * Each built SQL string goes to getAndConvertItems, and flatMapSingle lets queries overlap, so
     * results may arrive in a different order from their builders.
     */
    val busLineListCreator = BiRxRelay<SqlBuilder, List<BusLine>> { builder ->
        builder.map {
            it.buildSql()
        }.flatMapSingle { executedSql -> getAndConvertItems(executedSql) }
    }
    /**
     * Same path as the list relay, but getAndConvertItem yields one BusLine for each built query.
     */
    val busLineCreator = BiRxRelay<SqlBuilder, BusLine> { builder ->
        builder.map {
            it.buildSql()
        }.flatMapSingle { executedSql -> getAndConvertItem(executedSql) }
    }
}
