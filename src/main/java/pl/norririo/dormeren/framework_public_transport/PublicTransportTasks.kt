/*
 * Registers two public-transport service tasks through ServiceTasks, pairing the bus router task
 * with 90 and the database update task with 50.
 */
package pl.norririo.dormeren.framework_public_transport

import pl.norririo.framework.core_dormeren_framework.tasks.ServiceTasks
import pl.norririo.framework.dormeren_public_transport_framework.taskFactory.PublicTransportTaskConstants

object PublicTransportTasks:ServiceTasks {

    override val tasks: List<Pair<PublicTransportTaskConstants, Int>> =
        listOf(
            PublicTransportTaskConstants.CREATE_BUS_ROUTER_TASK to 90,
            PublicTransportTaskConstants.UPDATE_PUBLIC_TRANSPORT_DATABASE_TASK to 50
        )

}
