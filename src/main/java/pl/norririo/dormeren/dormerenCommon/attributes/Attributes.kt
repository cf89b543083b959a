package pl.norririo.dormeren.dormerenCommon.attributes

/** Values that the app adds to an item beside its own fields (for example the favourite flag). */
class Attributes(private val values: Map<String, Any?>) {

    fun getBoolean(key: String): Boolean? = values[key] as? Boolean
}
