package pl.norririo.framework.core_dormeren_framework.file

import android.content.Context
import pl.norririo.library.fileManagerLibrary.FileProvider
import java.io.File

/** Where the app keeps its offline files: one folder of its private storage for each [FileType]. */
class FileSettings(private val context: Context) {

    fun getFileProvider(type: FileType): FileProvider =
        FileProvider(File(context.filesDir, type.name.lowercase()).apply { mkdirs() })
}
