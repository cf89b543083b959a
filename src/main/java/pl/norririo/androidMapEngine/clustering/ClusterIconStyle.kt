package pl.norririo.androidMapEngine.clustering

import androidx.annotation.ColorInt

/**
 * Looks of a cluster icon: a filled circle of [sizeDp] with the item count in the middle.
 */
data class ClusterIconStyle(
    @ColorInt val backgroundColor: Int,
    @ColorInt val textColor: Int,
    val sizeDp: Int,
    val textSizeSp: Float
) {
    companion object {
        val default = ClusterIconStyle(
            backgroundColor = 0xFF1E6FB8.toInt(),
            textColor = 0xFFFFFFFF.toInt(),
            sizeDp = 40,
            textSizeSp = 14f
        )
    }
}
