package pl.norririo.library.presentationUtils.color

/**
 * A color as its channels, 0–255 each.
 */
data class Color(val red: Int, val green: Int, val blue: Int, val alpha: Int = 255) {

    fun asHex(): Hex = Hex(this)

    /**
     * The CSS hex form: "#RRGGBB", or "#RRGGBBAA" when the color is not opaque.
     */
    class Hex(private val color: Color) {
        fun asString(): String = with(color) {
            if (alpha == 255) "#%02X%02X%02X".format(red, green, blue)
            else "#%02X%02X%02X%02X".format(red, green, blue, alpha)
        }
    }

    companion object
}
