package pl.norririo.framework.dormeren_public_transport_framework.settings

import androidx.annotation.ColorRes

/** The app's settings of the older public transport. */
abstract class AbstractPublicTransportSettings {

    /** Colour resource of the lines drawn on the public-transport map. */
    @get:ColorRes
    abstract val busLineMapColor: Int
}
