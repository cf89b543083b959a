package pl.norririo.library.baseEntity

/** Something a list shows; two values are the same entry when [equalsById] says so. */
interface IdentifiableEntity {
    fun equalsById(other: IdentifiableEntity): Boolean
}
