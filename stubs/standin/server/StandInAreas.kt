package standin.server

/** The endpoints of each area of the stand-in server; an area adds its registration here. */
object StandInAreas {
    val all: List<(StandInServer) -> Unit> = listOf(
        GuideArea::register,
        ReportArea::register,
        SmogArea::register,
        PublicTransportArea::register,
        MapArea::register,
        UserArea::register,
    )
}
