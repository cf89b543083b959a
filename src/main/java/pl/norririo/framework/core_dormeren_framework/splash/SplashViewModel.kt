/*
 * Fetches update times from the network and compares them with the stored database update times.
 * For each database that needs downloading, it collects that database's service tasks.
 * setInitialized must be called first, or checkDatabase does nothing. Results reach callers only
 * through the onNewTasksResponse callback, which should be set beforehand.
 */
package pl.norririo.framework.core_dormeren_framework.splash

import kotlinx.coroutines.launch
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.framework.core.taskSystem.ServiceTask
import pl.norririo.framework.core_database.databaseManager.DatabaseUpdateTime
import pl.norririo.framework.core_dormeren_framework.database.UpdateTimeChecker
import pl.norririo.framework.core_dormeren_framework.tasks.ServiceTaskProvider
import pl.norririo.framework.core_dormeren_framework.update.UpdateTimeResponse
import pl.norririo.framework.core_dormeren_framework.update.networking.UpdateTimeNetworking
import pl.norririo.framework.core_dormeren_framework.view_model.CoroutineViewModel

class SplashViewModel internal constructor(
    private val updateTimeNetworking: UpdateTimeNetworking,
    private val databaseUpdateTime: DatabaseUpdateTime,
    private val serviceTaskProvider: ServiceTaskProvider
) : CoroutineViewModel() {

    /**
     * Receives the collected task pairs; if it is left null, the results are dropped.
     */
    var onNewTasksResponse: ((List<Pair<ServiceTask, Int>>) -> Unit)? = null
    /**
     * This flag is set once and never cleared, so after setInitialized every checkDatabase call
     * starts a new request.
     */
    private var wasInitialized = false

    fun setInitialized() {
        this.wasInitialized = true
    }

    fun checkDatabase() {
        if (wasInitialized) {
            checkUpdateTime()
        }
    }

    private fun checkUpdateTime() {
        launch(DispatcherProvider.IO) {
            // Any response other than Success is ignored, so a failed request produces no
            // callback.
            when (val updateTimeResponse = updateTimeNetworking.getUpdateTime()) {
                is UpdateTimeResponse.Success -> {
                    val databases =
                        UpdateTimeChecker().getDatabaseTypesToDownload(
                            updateTimeResponse.updateTimeModel,
                            databaseUpdateTime
                        )
                    // An empty list means nothing needs downloading, and then the callback is not
                    // invoked at all.
                    if (databases.isNotEmpty()) {
                        val serviceTasks = mutableListOf<Pair<ServiceTask, Int>>()
                        // Tasks for all databases are appended into one list, in the order the
                        // checker returned the database types.
                        databases.forEach {
                            serviceTaskProvider.run {
                                serviceTasks.addAll(getServiceTasksForDatabase(it))
                            }
                        }
                        // This is invoked from within the coroutine launched with
                        // DispatcherProvider.IO.
                        onNewTasksResponse?.invoke(serviceTasks)
                    }
                }
                else -> Unit
            }
        }
    }

    /**
     * Starting does nothing here; checks begin only through checkDatabase.
     */
    override fun doStart() {

    }

}
