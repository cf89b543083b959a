package pl.norririo.framework.core_dormeren_framework.file

/** The kinds of files the app keeps on the device. */
enum class FileType {
    AUDIO
}
