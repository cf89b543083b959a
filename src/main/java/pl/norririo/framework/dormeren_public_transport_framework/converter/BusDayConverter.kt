/*
 * Maps a cursor row from the bus_day table onto a BusDay entity, copying its id and nullable name.
 * convert reads the base class's indexes in the same order that getColumns lists its columns, so
 * both lists must stay aligned.
 */
package pl.norririo.framework.dormeren_public_transport_framework.converter

import android.database.Cursor

import pl.norririo.framework.core_database.converterSystem.ConverterImpl
import pl.norririo.framework.core_database.extensions.getNullableString
import pl.norririo.framework.dormeren_public_transport_framework.entities.database.BusDay

class BusDayConverter : ConverterImpl<BusDay>() {

    override fun createInstance(id: Int): BusDay {
        return BusDay(id)
    }

    override fun getColumns(): List<String> = mutableListOf(
        "bus_day.id",
        "bus_day.name"
    )

    override fun convert(cursor: Cursor, entity: BusDay): Int {
        var index = 0

        // An index of -1 marks a column missing from the cursor
        indexes[index++].let { if (it != -1) entity.id = cursor.getInt(it) }
        indexes[index++].let { if (it != -1) entity.name = cursor.getNullableString(it) }

        // Returns the number of index slots consumed, which is 2 here.
        return index
    }
}
