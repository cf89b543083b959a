package pl.norririo.componentOfflineMap.directory

import java.io.File
import java.util.zip.ZipInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Where the offline map lives: the tiles and their style in [tilesDirectory], and the archive
 * they come in ([archive]) until it is unpacked.
 */
class VectorMapTilesDirectory(root: File) {

    val tilesDirectory = File(root, "vectorTiles")
    val archive = File(root, "vectorTiles.zip")

    val isDownloaded: Boolean
        get() = File(tilesDirectory, STYLE).exists()

    /** The bytes of the offline map's files. */
    fun size(): Long = tilesDirectory.walkTopDown().filter { it.isFile }.sumOf { it.length() }

    /** Unpacks [archive] in place of the tiles there were, then removes it. */
    suspend fun unpackArchive() = withContext(Dispatchers.IO) {
        val unpacked = File(tilesDirectory.path + ".new")
        unpacked.deleteRecursively()
        ZipInputStream(archive.inputStream()).use { zip ->
            generateSequence { zip.nextEntry }.filter { !it.isDirectory }.forEach { entry ->
                val file = File(unpacked, entry.name)
                require(file.canonicalPath.startsWith(unpacked.canonicalPath + File.separator)) { "Entry outside the map: ${entry.name}" }
                file.parentFile?.mkdirs()
                file.outputStream().use { zip.copyTo(it) }
            }
        }
        tilesDirectory.deleteRecursively()
        unpacked.renameTo(tilesDirectory)
        archive.delete()
    }

    suspend fun removeDownloadedMap() = withContext(Dispatchers.IO) {
        tilesDirectory.deleteRecursively()
        archive.delete()
    }

    companion object {
        const val STYLE = "style.json"
    }
}
