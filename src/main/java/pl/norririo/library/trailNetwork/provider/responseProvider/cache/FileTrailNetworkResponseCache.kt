/*
 * Caches the last trail-network response as network.json in the given directory. It also hands the
 * base cache a settings store loaded from network.properties, and every change to those settings
 * is written back to that file. save and get both run file work on the IO dispatcher.
 */
package pl.norririo.library.trailNetwork.provider.responseProvider.cache

import com.russhwolf.settings.PropertiesSettings
import java.io.File
import java.util.Properties
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.encodeToString
import pl.norririo.library.kotlinUtils.serialization.Serialization
import pl.norririo.library.trailNetwork.provider.dto.TrailNetworkResponseDTO

/**
 * Keeps the last trail-network response in [directory]: the response as JSON and its time in a
 * properties file beside it.
 */
internal class FileTrailNetworkResponseCache(
    private val directory: File
) : TrailNetworkResponseCache(settings(File(directory, "network.properties"))) {

    private val responseFile = File(directory, "network.json")

    /**
     * The directory is created first because writeText cannot create missing parent folders.
     */
    override suspend fun save(response: TrailNetworkResponseDTO) = withContext(Dispatchers.IO) {
        directory.mkdirs()
        responseFile.writeText(Serialization.commonJson.encodeToString(response))
    }

    /**
     * Reading throws when network.json does not exist yet or its JSON does not decode into the
     * response type.
     */
    override suspend fun get(): TrailNetworkResponseDTO = withContext(Dispatchers.IO) {
        Serialization.commonJson.decodeFromString(TrailNetworkResponseDTO.serializer(), responseFile.readText())
    }

    private companion object {
        /**
         * The properties are loaded once, when the cache is built; after that the in-memory copy
         * is the source.
         */
        fun settings(file: File): PropertiesSettings {
            val properties = Properties()
            if (file.exists()) file.inputStream().use(properties::load)
            // On each change the callback rewrites the whole properties file, creating its folder
            // if needed.
            return PropertiesSettings(properties) { changed ->
                file.parentFile?.mkdirs()
                file.outputStream().use { changed.store(it, null) }
            }
        }
    }
}
