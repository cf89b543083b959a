/*
 * Sets up dependency injection for the problem-reporting engine: initialize builds a Koin module
 * holding a NetworkReportProblemRepository that is wired to an Api for the given url and can also
 * be resolved as ReportProblemRepository, then adds that module to a running Koin or starts Koin
 * with it.
 */
package pl.norririo.library.reportProblemEngineLibrary

import org.koin.android.ext.koin.androidContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.startKoin
import org.koin.dsl.bind
import org.koin.dsl.module
import pl.norririo.library.reportProblemEngineLibrary.repository.NetworkReportProblemRepository
import pl.norririo.library.reportProblemEngineLibrary.repository.ReportProblemRepository

object AmistadReportProblem {

    fun initialize(url: String) {
        val module = createModule(url = url)
        initializeKoin(initModule = module)
    }

    private fun createModule(url: String) = module {
        // single makes Koin create the repository once and hand that same instance to every lookup
        // through either type.
        single<NetworkReportProblemRepository> {
            NetworkReportProblemRepository(Api(url))
        } bind ReportProblemRepository::class
    }

    private fun initializeKoin(
        initModule: org.koin.core.module.Module
    ) {
        val modulesToLoad = listOf(initModule)
        try {
            loadKoinModules(modulesToLoad)
        } catch (e: IllegalStateException) {
            // Koin has not been started yet
            startKoin {
                androidContext(ReportProblemEngineInitializator.appContext)
                modules(modulesToLoad)
            }
        }
    }

}
