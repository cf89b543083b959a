/*
 * Background task that rebuilds the shared bus router from the public-transport database. It
 * reports progress 0 at the start and 100 on success, or an error state when building throws.
 */
package pl.norririo.framework.dormeren_public_transport_framework.backgroundTasks

import kotlinx.coroutines.runBlocking
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import pl.norririo.framework.core.taskSystem.BackgroundTask
import pl.norririo.framework.core.taskSystem.TaskServiceState
import pl.norririo.framework.core.taskSystem.TaskState
import pl.norririo.framework.dormeren_public_transport_framework.routing.init.ControlledBusRouter
import pl.norririo.framework.dormeren_public_transport_framework.taskFactory.PublicTransportTaskConstants

/** Builds the app's bus router anew from the public-transport database. */
class CreateBusRouterTask : BackgroundTask(
    PublicTransportTaskConstants.CREATE_BUS_ROUTER_TASK,
    false, false, false, true
), KoinComponent {

    /**
     * Shared router holder taken from the Koin graph; building replaces its router.
     */
    private val controlledBusRouter: ControlledBusRouter by inject()

    /**
     * runBlocking lets the non-suspending task body call the suspending build, and it blocks its
     * thread until the build ends.
     */
    override fun doExecute(
        receiver: (state: TaskState) -> Unit,
        errorReceiver: (errorState: TaskServiceState.ERROR) -> Unit
    ) = runBlocking {
        receiver(TaskState(key, 0))
        try {
            controlledBusRouter.createBusRouter()
            receiver(TaskState(key, 100))
        } catch (e: Exception) {
            // No 100 is sent on failure, and the previous router stays in place because it is only
            // replaced after a successful build.
            errorReceiver(TaskServiceState.ERROR(key, e))
        }
    }
}
