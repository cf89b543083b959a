/*
 * Selects GPX routing with segment parameter 2 and a selected-trip width of 4. The trip colour is
 * resolved from resources on first read, once the application exists.
 */
package pl.norririo.dormeren.biala_podlaska

import pl.norririo.framework.core_database.configuration.AbstractRouterSettings
import pl.norririo.framework.core_database.configuration.RouterType
import pl.norririo.framework.core_dormeren_framework.configuration.BaseDormerenApplication

object RouterSettings : AbstractRouterSettings() {
    override val routerType = RouterType.GPX

    override val segmentColorParamId: Int = 2

    override val selectedTripWidth: Float = 4f

    override val selectedTripColor: Int by lazy { BaseDormerenApplication.getColor(R.color.trips_color) }
}
