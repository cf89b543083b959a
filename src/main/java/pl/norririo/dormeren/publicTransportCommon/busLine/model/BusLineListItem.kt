package pl.norririo.dormeren.publicTransportCommon.busLine.model

/** A row of the line grid: the name of a group of lines, or a line. */
sealed class BusLineListItem(val viewType: BusLineViewType) {

    class HeaderItem(val name: String) : BusLineListItem(BusLineViewType.HEADER)

    class BusLineItem(val busLine: BusLine) : BusLineListItem(BusLineViewType.ITEM)
}

enum class BusLineViewType(val index: Int) {
    HEADER(0),
    ITEM(1)
}
