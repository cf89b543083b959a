package pl.norririo.androidMapEngine.cloud

import android.view.View
import pl.norririo.mapEngine.marker.Marker

/**
 * One kind of cloud: its inflated view, the tag of the marker group it belongs to, and how far, in
 * pixels, it is shifted vertically from its marker.
 */
class CloudGroup(
    val containerView: View,
    val tag: String,
    internal val yOffset: (Marker?) -> Int
)
