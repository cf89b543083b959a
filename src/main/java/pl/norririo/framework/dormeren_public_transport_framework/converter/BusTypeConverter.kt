/*
 * Maps a cursor row from bus_type onto a BusType entity: its id, parent id and nullable name, a
 * form of transport derived from the bus column, and the nightly flag. Each read uses the next
 * index in getColumns order.
 */
package pl.norririo.framework.dormeren_public_transport_framework.converter

import android.database.Cursor

import pl.norririo.framework.core_database.converterSystem.ConverterImpl
import pl.norririo.framework.core_database.extensions.getBoolean
import pl.norririo.framework.core_database.extensions.getNullableString
import pl.norririo.framework.dormeren_public_transport_framework.entities.database.BusType

class BusTypeConverter : ConverterImpl<BusType>() {

    override fun createInstance(id: Int): BusType {
        return BusType(id)
    }

    override fun getColumns(): List<String> = mutableListOf(
        "bus_type.id",
        "bus_type.parent_id",
        "bus_type.name",
        "bus_type.bus",
        "bus_type.nightly"
    )

    override fun convert(cursor: Cursor, entity: BusType): Int {
        var index = 0

        // An index of -1 marks a column missing from the cursor
        indexes[index++].let { if (it != -1) entity.id = cursor.getInt(it) }
        indexes[index++].let { if (it != -1) entity.parentId = cursor.getInt(it) }
        indexes[index++].let { if (it != -1) entity.name = cursor.getNullableString(it) }
        // The bus value passes through ConverterUtils, so 0 becomes TRAM and every other value
        // becomes BUS.
        indexes[index++].let { if (it != -1) entity.bus = ConverterUtils.convertFormOfTransport(cursor.getInt(it)) }
        indexes[index++].let { if (it != -1) entity.nightly = cursor.getBoolean(it) }

        // Returns five, one slot per listed column.
        return index
    }
}
