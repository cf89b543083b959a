package pl.norririo.framework.core.destination

import android.os.Bundle

/** A navigation destination ([id] of a graph or screen) with its arguments. */
class Destination(val id: Int, val bundle: Bundle? = null)

/** Builds the destinations to open, in order (the last one shows). */
interface DestinationCreator {
    fun navigate(): List<Destination>
}
