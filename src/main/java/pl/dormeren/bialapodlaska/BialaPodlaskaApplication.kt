package pl.dormeren.bialapodlaska

import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import pl.norririo.framework.core_dormeren_framework.configuration.DormerenApplication

class BialaPodlaskaApplication : DormerenApplication() {

    override val apiUrl: String = BuildConfig.API_URL

    override val defaultLanguageCode: String = "pl"

    override fun onCreate() {
        super.onCreate()
        startKoin {
            androidContext(this@BialaPodlaskaApplication)
        }
    }
}
