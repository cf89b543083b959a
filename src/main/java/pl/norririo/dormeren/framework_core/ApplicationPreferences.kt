/*
 * Keeps two first-run flags in the preference store named APPLICATION_PREFERENCES, opened with the
 * shared application object. Each property is delegated to BoolPref under a key from the companion
 * object.
 */
package pl.norririo.dormeren.framework_core

import pl.norririo.framework.core_dormeren_framework.configuration.BaseDormerenApplication
import pl.norririo.library.android_shared_preferences_library.Preferences

class ApplicationPreferences :
    Preferences("APPLICATION_PREFERENCES", BaseDormerenApplication.application) {

    /**
     * The stored key is the constant's string, not the property name, so changing that string
     * leaves earlier saved values unread.
     */
    var wasTutorialSeen: Boolean by BoolPref(SEGMENT_CLICK_TUTORIAL,false)
    var wasFirstTimeRun: Boolean by BoolPref(WAS_FIRST_RUN,false)

    companion object {
        const val SEGMENT_CLICK_TUTORIAL = "SEGMENT_CLICK_TUTORIAL"
        const val WAS_FIRST_RUN = "WAS_FIRST_RUN"
    }
}
