/*
 * Closed set of line styles: Normal and Dotted carry flags, while Dashed and Squared are
 * singletons.
 */
package pl.norririo.mapEngine.polyline

sealed class PolylineType {

    class Normal(
        val above: Boolean = true,
        val rounded: Boolean = false
    ) : PolylineType()

    class Dotted(
        val spread: Boolean = true
    ) : PolylineType()

    object Dashed : PolylineType()

    object Squared : PolylineType()
}
