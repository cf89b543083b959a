package pl.norririo.componentOfflineMap.configuration

import android.content.Context
import androidx.startup.Initializer

/** Keeps the application context for the offline map; androidx.startup runs it at app start. */
class OfflineMapContextInitializator : Initializer<Unit> {

    override fun create(context: Context) {
        appContext = context.applicationContext
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

    companion object {
        lateinit var appContext: Context
            private set
    }
}
