package pl.dormeren.bialapodlaska.publicTransport

import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import pl.dormeren.bialapodlaska.BialaPodlaskaApplication
import pl.norririo.framework.core_dormeren_framework.configuration.DormerenApplication
import standin.server.StandInServer

/** The app under test: the real one, pointed at the stand-in server (and Koin stopped between tests). */
class PublicTransportTestApplication : BialaPodlaskaApplication() {

    override fun onCreate() {
        GlobalContext.getOrNull()?.let { stopKoin() }
        System.setProperty(DormerenApplication.BASE_URL_PROPERTY, server.baseUrl)
        super.onCreate()
    }

    companion object {
        val server: StandInServer by lazy { StandInServer.startWithAllAreas() }
    }
}
