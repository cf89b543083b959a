package pl.norririo.library.fileManagerLibrary

import java.io.File
import pl.norririo.library.units.digitalInformation.DigitalInformation

/**
 * The offline files of one kind (e.g. downloaded audio), kept together in [directory].
 */
class FileProvider(val directory: File) {

    fun getFiles(): List<File> = directory.walkTopDown().filter { it.isFile }.toList()

    fun getSize(): DigitalInformation = DigitalInformation(getFiles().sumOf { it.length() }.toDouble())

    /**
     * Removes every file of this kind; the directory itself stays.
     */
    fun deleteAll() {
        directory.listFiles()?.forEach { it.deleteRecursively() }
    }
}
