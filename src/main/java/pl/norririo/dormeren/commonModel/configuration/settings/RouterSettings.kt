/*
 * A single app-wide instance of AbstractRouterSettings, adding nothing of its own.
 */
package pl.norririo.dormeren.commonModel.configuration.settings

import pl.norririo.framework.core_database.configuration.AbstractRouterSettings

object RouterSettings : AbstractRouterSettings()
