/*
 * Streams the archive to directory.archive, unpacks it, and reports each step through one
 * StateFlow of Status that observe exposes. setup sets the status from what is already on disk;
 * until setup or download runs, the status is NotDownloaded.
 */
package pl.norririo.componentOfflineMap.downloader

import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import pl.norririo.componentOfflineMap.directory.VectorMapTilesDirectory

/** Downloads the offline map's archive from [url] and unpacks it into [directory]. */
class VectorTilesDownloader(
    private val url: String,
    private val directory: VectorMapTilesDirectory
) {

    sealed class Status {
        object NotDownloaded : Status()
        class Downloading(val progress: Progress) : Status()
        class Downloaded(val sizeBytes: Long) : Status()
        class Failed(val cause: Throwable) : Status()
    }

    private val status = MutableStateFlow<Status>(Status.NotDownloaded)

    /** Tells whether a map is already there. */
    fun setup() {
        status.value = if (directory.isDownloaded) Status.Downloaded(directory.size()) else Status.NotDownloaded
    }

    suspend fun download() {
        status.value = Status.Downloading(Progress.Indeterminate)
        try {
            withContext(Dispatchers.IO) {
                val connection = URL(url).openConnection() as HttpURLConnection
                try {
                    // Any response other than 200 throws here and ends as Status.Failed in the
                    // catch below.
                    check(connection.responseCode == HttpURLConnection.HTTP_OK) { "Offline map: HTTP ${connection.responseCode}" }
                    val total = connection.contentLengthLong
                    directory.archive.parentFile?.mkdirs()
                    connection.inputStream.use { input ->
                        directory.archive.outputStream().use { output ->
                            val buffer = ByteArray(BUFFER_SIZE)
                            var read = 0L
                            while (true) {
                                val count = input.read(buffer)
                                if (count < 0) break
                                output.write(buffer, 0, count)
                                read += count
                                // Progress becomes a percent only when the length is known, since
                                // contentLengthLong is -1 when it is not. For example, 4096 of
                                // 8192 bytes read gives 50, and the Long product keeps large files
                                // from overflowing.
                                if (total > 0) status.value = Status.Downloading(Progress.Percent((read * 100 / total).toInt()))
                            }
                        }
                    }
                } finally {
                    connection.disconnect()
                }
            }
            // Unpacking starts only after the streams and the connection are closed, so the
            // archive on disk is complete.
            directory.unpackArchive()
            status.value = Status.Downloaded(directory.size())
        } catch (exception: CancellationException) {
            // On cancellation the partial archive is deleted and setup restores the status from
            // disk. The exception is then rethrown so the coroutine still ends as cancelled.
            directory.archive.delete()
            setup()
            throw exception
        } catch (exception: Exception) {
            directory.archive.delete()
            status.value = Status.Failed(exception)
        }
    }

    fun observe(): Flow<Status> = status

    private companion object {
        const val BUFFER_SIZE = 8192
    }
}
