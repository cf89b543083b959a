package pl.dormeren.bialapodlaska.map

import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import pl.norririo.library.kotlinUtils.serialization.Serialization
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.trailNetwork.TrailNetwork
import pl.norririo.library.trailNetwork.provider.dto.TrailNetworkResponseDTO
import pl.norririo.library.trailNetwork.route.TrailNetworkRouteFinder
import routing.core.type.RouteType

class RouteFinderTest {

    private val network = TrailNetwork.from(
        Serialization.commonJson.decodeFromString(
            TrailNetworkResponseDTO.serializer(),
            File("stubs/server-data/map/network.json").readText()
        )
    )
    private val finder = TrailNetworkRouteFinder(network)

    @Test
    fun `a target on a part of the network that no segment joins is unreachable`() {
        val result = finder.find(network.nodes.getValue(2), network.nodes.getValue(20), RouteType.FOOT)

        assertEquals(TrailNetworkRouteFinder.Result.Unreachable, result)
    }

    @Test
    fun `a start far from every crossing is off the network`() {
        val result = finder.find(LatLng.create(52.10, 23.30), network.nodes.getValue(4), RouteType.FOOT)

        assertEquals(TrailNetworkRouteFinder.Result.StartOffNetwork, result)
    }
}
