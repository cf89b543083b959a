/*
 * Keeps app-wide boolean flags in a preferences store named APPLICATION_PREFERENCES, bound to the
 * application object. Each var is delegated to BoolPref with its key and default, so reads and
 * writes go through the store rather than through fields.
 */
package pl.norririo.dormeren.commonModel

import pl.norririo.framework.core_dormeren_framework.configuration.DormerenApplication
import pl.norririo.library.androidSharedPreferencesLibrary.Preferences

class ApplicationPreferences :
    Preferences("APPLICATION_PREFERENCES", DormerenApplication.application) {

    companion object {
        /**
         * The keys are public constants. The key backing wasTutorialSeen is
         * SEGMENT_CLICK_TUTORIAL, not a name that matches the property.
         */
        const val SEGMENT_CLICK_TUTORIAL = "SEGMENT_CLICK_TUTORIAL"
        const val WAS_FIRST_RUN = "WAS_FIRST_RUN"
        const val WAS_OFFLINE_DIALOG_SEEN = "WAS_OFFLINE_DIALOG_SEEN"
        const val HIGH_CONTRAST_MODE = "HIGH_CONTRAST_MODE"
        const val MAP_ZOOM_BUTTONS_VISIBILITY = "MAP_ZOOM_BUTTONS_VISIBILITY"

        val audioGuideTripId = 23
    }

    /**
     * Every flag defaults to false until something writes it.
     */
    var wasTutorialSeen: Boolean by BoolPref(SEGMENT_CLICK_TUTORIAL, false)

    var wasFirstTimeRun: Boolean by BoolPref(WAS_FIRST_RUN, false)

    var wasOfflineDialogSeen: Boolean by BoolPref(WAS_OFFLINE_DIALOG_SEEN, false)

    var highContrastEnabled: Boolean by BoolPref(HIGH_CONTRAST_MODE, false)

    var mapZoomButtonsVisibility: Boolean by BoolPref(MAP_ZOOM_BUTTONS_VISIBILITY, false)
}
