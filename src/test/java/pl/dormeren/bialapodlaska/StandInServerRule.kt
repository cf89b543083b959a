package pl.dormeren.bialapodlaska

import org.junit.rules.ExternalResource
import pl.norririo.framework.core_dormeren_framework.configuration.DormerenApplication
import standin.server.StandInServer

/** The stand-in server for a test class, with the app's base URL pointed at it. */
class StandInServerRule : ExternalResource() {
    private lateinit var server: StandInServer

    val baseUrl: String
        get() = server.baseUrl

    override fun before() {
        server = StandInServer.startWithAllAreas()
        System.setProperty(DormerenApplication.BASE_URL_PROPERTY, server.baseUrl)
    }

    override fun after() {
        server.stop()
        System.clearProperty(DormerenApplication.BASE_URL_PROPERTY)
    }
}
