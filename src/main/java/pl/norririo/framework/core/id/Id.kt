package pl.norririo.framework.core.id

/** Id of something the app can open. */
interface Id {
    val rawValue: Int
}
