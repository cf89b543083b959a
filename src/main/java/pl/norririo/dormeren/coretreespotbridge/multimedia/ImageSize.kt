package pl.norririo.dormeren.coretreespotbridge.multimedia

/** The sizes the server scales images to; [serverName] names each in its URLs. */
enum class ImageSize(val serverName: String) {
    SMALL("geo_150"),
    MEDIUM("geo_300"),
    LARGE("geo_600"),
    XLARGE("geo_1200")
}
