/*
 * An image button with the location icon whose look comes from one state: half alpha while there
 * is no location, fully opaque otherwise, and activated only in FOLLOW. setState and render do the
 * same work, and since state's setter is private they are the only ways to change it.
 */
package pl.norririo.library.mapButtonsLibrary.userLocation

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton

/** The map's "my location" button; its look follows [UserLocationButtonState]. */
class UserLocationButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageButton(context, attrs) {

    var state: UserLocationButtonState = UserLocationButtonState.NO_LOCATION
        private set

    init {
        setImageResource(android.R.drawable.ic_menu_mylocation)
        contentDescription = "location"
        render(state)
    }

    fun setState(state: UserLocationButtonState) {
        render(state)
    }

    fun render(state: UserLocationButtonState) {
        this.state = state
        alpha = if (state == UserLocationButtonState.NO_LOCATION) 0.5f else 1f
        isActivated = state == UserLocationButtonState.FOLLOW
    }
}
