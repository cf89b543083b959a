package pl.norririo.library.reportProblemEngineLibrary

import android.content.Context
import androidx.startup.Initializer

/**
 * Keeps the application context for the engine (TokenMemory's preferences, starting Koin in
 * AmistadReportProblem); androidx.startup runs it at app start, before the engine is used.
 */
class ReportProblemEngineInitializator : Initializer<Unit> {

    override fun create(context: Context) {
        appContext = context.applicationContext
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

    companion object {
        lateinit var appContext: Context
            private set
    }
}
