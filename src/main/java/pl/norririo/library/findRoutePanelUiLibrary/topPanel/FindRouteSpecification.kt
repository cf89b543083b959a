package pl.norririo.library.findRoutePanelUiLibrary.topPanel

import java.io.Serializable

/**
 * The two ends of a route search. A null [start] means the user's position; [endName] names the
 * target in the panel.
 */
data class FindRouteSpecification(
    val start: Point?,
    val end: Point,
    val endName: String
) : Serializable {

    data class Point(val latitude: Double, val longitude: Double) : Serializable
}
