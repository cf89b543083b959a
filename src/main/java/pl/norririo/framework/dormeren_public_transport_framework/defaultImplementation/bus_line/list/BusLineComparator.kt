package pl.norririo.framework.dormeren_public_transport_framework.defaultImplementation.bus_line.list

import java.util.Comparator
import java.util.regex.Pattern

import pl.norririo.framework.dormeren_public_transport_framework.entities.database.BusLine

class BusLineComparator : Comparator<BusLine> {

    private val numberPattern = Pattern.compile("[0-9]+")

    override fun compare(firstLine: BusLine, secondLine: BusLine): Int {
       // Lines are grouped by form of transport, descending as the list's SQL sorts them, with
       // nightly lines after the others; nightly lines of the same form compare equal and are not
       // ranked here.
       if (firstLine.formOfTransport != secondLine.formOfTransport)
            return secondLine.formOfTransport.compareTo(firstLine.formOfTransport)
       if (firstLine.nightly || secondLine.nightly)
            return firstLine.nightly.compareTo(secondLine.nightly)
        val firstLineName = firstLine.name
        val secondLineName = secondLine.name
        val firstLineMatcher = numberPattern.matcher(firstLineName)
        val secondLineMatcher = numberPattern.matcher(secondLineName)

        // Compares the first digit run numerically, so "9" sorts before "12". If either name has
        // no digits, the whole names compare as strings.
        return if (firstLineMatcher.find() && secondLineMatcher.find())
            firstLineMatcher.group().toInt().compareTo(secondLineMatcher.group().toInt())
        else
            firstLineName.compareTo(secondLineName)
    }
}
