package pl.norririo.dormeren.publicTransportCommon.busLine.model

import pl.norririo.library.baseEntity.IdentifiableEntity

/** A row of the line grid: the name of a group of lines, or a line. */
sealed class BusLineListItem(val viewType: BusLineViewType) : IdentifiableEntity {

    class HeaderItem(val name: String) : BusLineListItem(BusLineViewType.HEADER) {
        override fun equalsById(other: IdentifiableEntity): Boolean = other is HeaderItem && other.name == name
    }

    class BusLineItem(val busLine: BusLine) : BusLineListItem(BusLineViewType.ITEM) {
        override fun equalsById(other: IdentifiableEntity): Boolean = other is BusLineItem && other.busLine.id == busLine.id
    }
}

enum class BusLineViewType(val index: Int) {
    HEADER(0),
    ITEM(1)
}
