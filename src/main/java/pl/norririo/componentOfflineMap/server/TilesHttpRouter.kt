/*
 * Maps a local-server path to a file of the downloaded tiles and returns its bytes with a content
 * type; null means this router does not serve the path.
 */
package pl.norririo.componentOfflineMap.server

import java.io.File
import pl.norririo.componentOfflineMap.directory.VectorMapTilesDirectory
import pl.norririo.dormeren.commonUi.server.LocalServer

/**
 * Serves the downloaded offline map under `/styles/local` (`AppConstants.vectorMapTileUrl`): the
 * style at the root, the tiles below it.
 */
class TilesHttpRouter(private val directory: VectorMapTilesDirectory) : LocalServer.HttpRouter {

    override fun route(path: String): LocalServer.Response? {
        if (!path.startsWith(PREFIX)) return null
        // "/styles/local" or "/styles/local/" gives style.json, while "/styles/local/3/4/5.pbf"
        // gives 3/4/5.pbf.
        val name = path.removePrefix(PREFIX).trimStart('/').ifEmpty { VectorMapTilesDirectory.STYLE }
        val root = directory.tilesDirectory.canonicalFile
        val file = File(root, name).canonicalFile
        // A canonical path that leaves the tiles directory, or one that names no file, gives null.
        if (!file.path.startsWith(root.path + File.separator) || !file.isFile) return null
        return LocalServer.Response(if (file.extension == "pbf") "application/x-protobuf" else "application/json", file.readBytes())
    }

    private companion object {
        const val PREFIX = "/styles/local"
    }
}
