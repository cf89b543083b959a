package pl.norririo.dormeren.publicTransportRepository.busConnections

import androidx.paging.DataSource
import pl.norririo.dormeren.publicTransportCommon.busConnections.model.BusConnection

/** Gives the list the source of the search, and a new one over the same search after each invalidation. */
class BusConnectionDataSourceFactory(
    private var source: BusConnectionDataSource
) : DataSource.Factory<Int, BusConnection>() {

    override fun create(): DataSource<Int, BusConnection> {
        if (source.isInvalid) source = source.recreate()
        return source
    }
}
