/*
 * Maps a cursor row that joins bus_line with bus_type onto a BusLine entity. The type's bus flag
 * becomes a form of transport through ConverterUtils, and its nightly flag is copied as a boolean.
 * Reads follow the getColumns order, so the column list and the reads must change together.
 */
package pl.norririo.framework.dormeren_public_transport_framework.converter

import android.database.Cursor

import pl.norririo.framework.core_database.converterSystem.ConverterImpl
import pl.norririo.framework.core_database.extensions.getBoolean
import pl.norririo.framework.core_database.extensions.getNullableString
import pl.norririo.framework.core_dormeren_framework.extensions.convertToNumber
import pl.norririo.framework.dormeren_public_transport_framework.entities.database.BusLine

class BusLineConverter : ConverterImpl<BusLine>() {

    override fun createInstance(id: Int): BusLine {
        return BusLine(id)
    }

    override fun getColumns(): List<String> = mutableListOf(
        "bus_line.id",
        "bus_line.name",
        "bus_line.type_id",
        "bus_line.comment",
        "bus_type.bus",
        "bus_type.nightly"
    )

    override fun convert(cursor: Cursor, entity: BusLine): Int {
        var index = 0

        // An index of -1 marks a column missing from the cursor
        indexes[index++].let { if (it != -1) entity.id = cursor.getInt(it) }
        indexes[index++].let { if (it != -1) entity.name = cursor.getNullableString(it).convertToNumber() }
        indexes[index++].let { if (it != -1) entity.typeId = cursor.getInt(it) }
        indexes[index++].let { if (it != -1) entity.comment = cursor.getNullableString(it) }
        indexes[index++].let {
            // A stored 0 gives TRAM, while 1 or any other value gives BUS.
            if (it != -1) entity.formOfTransport = ConverterUtils.convertFormOfTransport(cursor.getInt(it))
        }
        indexes[index++].let { if (it != -1) entity.nightly = cursor.getBoolean(it) }

        // Returns six, the count of slots read, one per listed column.
        return index
    }
}
