package pl.norririo.framework.core_dormeren_framework.database

/** The databases the server keeps; [key] names each in the server's update times. */
enum class DormerenDatabase(val key: String) {
    NORMAL("normal"),
    QUEST("quest"),
    PUBLIC_TRANSPORT("publicTransport")
}
