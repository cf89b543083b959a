package pl.norririo.framework.core.destination

import android.os.Bundle

/**
 * Names the navigation destinations to open, in order, each with its arguments.
 */
interface DestinationCreator {
    fun navigate(): List<Destination>
}

data class Destination(val id: Int, val bundle: Bundle? = null)
