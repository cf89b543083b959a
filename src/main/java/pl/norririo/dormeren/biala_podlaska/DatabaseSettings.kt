/*
 * Wires the database layer to RouterSettings and DormerenDatabaseManager and declares one remote
 * data source. That source has a fixed URL, version number 37 and PlannerInterferer as its only
 * interferer.
 */
package pl.norririo.dormeren.biala_podlaska

import pl.norririo.framework.core_database.configuration.AbstractDatabaseSettings
import pl.norririo.framework.core_database.configuration.AbstractRouterSettings
import pl.norririo.framework.core_database.databaseManager.AbstractDatabaseManager
import pl.norririo.framework.core_database.main.DatabaseConfiguration
import pl.norririo.framework.core_database.main.DatabaseInterferer
import pl.norririo.framework.dormeren_database.DormerenDatabaseManager
import pl.norririo.framework.dormeren_database.interferer.PlannerInterferer

object DatabaseSettings : AbstractDatabaseSettings() {

    override val routerSettings: AbstractRouterSettings = RouterSettings

    override val databaseManager: AbstractDatabaseManager = DormerenDatabaseManager

    override fun getDatabaseConfigurations(): List<DatabaseConfiguration> {
        val bialaConf = DatabaseConfiguration(
            url = "https://guide-city.example/",
            databaseVersion = 37,
            interferer = mutableListOf<DatabaseInterferer>(
                PlannerInterferer
            )
        )
        // Each call builds a new configuration and returns it in a one-element list, so callers
        // never share the same instance.
        return listOf(bialaConf)
    }
}
