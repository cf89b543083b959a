/*
 * Shows an action dialog listing both place navigation choices and passes the one the user picks
 * to the caller's handler.
 */
package pl.dormeren.bialapodlaska.ui.guide.place.detail

import android.content.Context
import pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.actionDialog.ActionDialog

class PlaceDetailNavigationActionDialog {

    fun show(
        context: Context,
        handler: (action: PlaceDetailNavigationAction) -> Unit
    ) {
        val actions = mutableListOf(
            PlaceDetailNavigationAction.ToStart,
            PlaceDetailNavigationAction.ByGoogleMaps
        )

        ActionDialog().show(
            context = context,
            actions = actions
        ) {
            // ActionDialog reports a general Action, so this check narrows it, and any other kind
            // is dropped without calling handler.
            if (it is PlaceDetailNavigationAction) {
                handler(it)
            }
        }
    }
}
