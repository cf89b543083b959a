package pl.norririo.dormeren.smog

import android.content.Context
import pl.norririo.framework.core_dormeren_framework.configuration.DormerenApplication

/** App-wide settings of the air-quality feature. */
object SmogConfiguration {

    /** The application, for the station rows' texts. */
    val application: Context get() = DormerenApplication.application
}
