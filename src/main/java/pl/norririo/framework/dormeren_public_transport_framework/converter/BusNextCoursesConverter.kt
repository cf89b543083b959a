/*
 * Maps a cursor row from bus_next_courses onto a BusNextCourses entity, taking the id and the
 * next_courses text as a nullable string. Reads walk the indexes in getColumns order, so both must
 * stay in step.
 */
package pl.norririo.framework.dormeren_public_transport_framework.converter

import android.database.Cursor

import pl.norririo.framework.core_database.converterSystem.ConverterImpl
import pl.norririo.framework.core_database.extensions.getNullableString
import pl.norririo.framework.dormeren_public_transport_framework.entities.database.BusNextCourses

class BusNextCoursesConverter : ConverterImpl<BusNextCourses>() {

    override fun createInstance(id: Int): BusNextCourses {
        return BusNextCourses(id)
    }

    override fun getColumns(): List<String> = mutableListOf(
        "bus_next_courses.id",
        "bus_next_courses.next_courses"
    )

    override fun convert(cursor: Cursor, entity: BusNextCourses): Int {
        var index = 0

        // An index of -1 marks a column missing from the cursor
        indexes[index++].let { if (it != -1) entity.id = cursor.getInt(it) }
        indexes[index++].let { if (it != -1) entity.nextCourses = cursor.getNullableString(it) }

        // Returns two, the number of index slots read.
        return index
    }
}
