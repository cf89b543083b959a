package pl.norririo.dormeren.commonModel.features

/**
 * How the home screen lays out its shortcuts.
 */
enum class ShortcutsLayout {
    LIST,
    GRID;

    companion object {
        fun fromName(name: String): ShortcutsLayout = valueOf(name.trim().uppercase())
    }
}
