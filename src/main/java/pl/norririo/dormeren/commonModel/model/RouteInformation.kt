package pl.norririo.dormeren.commonModel.model

/** A route the user saved; [uuid] is what AppNavigation.openSavedTripDetail opens it by. */
data class RouteInformation(
    val uuid: String,
    val name: String,
)
