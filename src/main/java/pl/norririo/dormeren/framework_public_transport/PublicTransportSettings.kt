/*
 * Supplies the shared public-transport settings with the color resource used to draw bus lines on
 * the map.
 */
package pl.norririo.dormeren.framework_public_transport

import pl.norririo.framework.dormeren_public_transport_framework.settings.AbstractPublicTransportSettings

object PublicTransportSettings :AbstractPublicTransportSettings(){
    override val busLineMapColor: Int = R.color.public_transport_color


}
