/*
 * Keys of the public-transport tasks; CreateBusRouterTask runs under CREATE_BUS_ROUTER_TASK.
 */
package pl.norririo.framework.dormeren_public_transport_framework.taskFactory

import pl.norririo.framework.core.taskSystem.ServiceTask

enum class PublicTransportTaskConstants : ServiceTask {
    CREATE_BUS_ROUTER_TASK,
    UPDATE_PUBLIC_TRANSPORT_DATABASE_TASK
}
