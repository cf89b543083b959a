/*
 * Supplies a fixed, ordered list of three service tasks for the ServiceTasks contract, each paired
 * with an integer: 100 for the router task, 70 for GPX download and 60 for database update.
 */
package pl.norririo.dormeren.framework

import pl.norririo.framework.core_dormeren_framework.tasks.ServiceTasks
import pl.norririo.framework.core_dormeren_framework.tasks.DormerenTaskConstants

object DormerenTasks : ServiceTasks {
    override val tasks: List<Pair<DormerenTaskConstants, Int>> = listOf(
            DormerenTaskConstants.CREATE_BASE_ROUTER_TASK to 100,
            DormerenTaskConstants.DOWNLOAD_GPX_TASK to 70,
            DormerenTaskConstants.UPDATE_DATABASE_TASK to 60
        )
}
