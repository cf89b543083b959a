/*
 * An image view that combines a compass manager's location and heading and rotates itself so its
 * up arrow points toward a fixed target.
 */
package pl.norririo.library.compassView

import android.content.Context
import android.location.Location
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.norririo.library.compassView.provider.CompassManager

/** An arrow that points from the user's location to a target, turned by the device's heading. */
class CompassView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    init {
        setImageResource(android.R.drawable.arrow_up_float)
    }

    fun observeLocationAngle(compassManager: CompassManager, scope: CoroutineScope, latitude: Double, longitude: Double) {
        val target = Location("target").apply {
            this.latitude = latitude
            this.longitude = longitude
        }
        // Rotation is the bearing to the target minus the heading, both in degrees from north; a
        // bearing of 90 and a heading of 30 give 60. Nothing is drawn until a first location
        // arrives, and collecting stops when the scope ends.
        compassManager.location.filterNotNull()
            .combine(compassManager.azimuth) { location, azimuth -> location.bearingTo(target) - azimuth }
            .onEach { rotation = it }
            .launchIn(scope)
    }
}
