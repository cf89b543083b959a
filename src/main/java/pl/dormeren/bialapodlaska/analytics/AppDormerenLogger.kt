/*
 * Passes analytics events to Firebase Analytics, turning each event's parameter map into a Bundle.
 */
package pl.dormeren.bialapodlaska.analytics

import android.app.Application
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import pl.norririo.dormeren.analytics.logger.DormerenLogger

/**
 * Sends the app's analytics events to Firebase Analytics.
 */
class AppDormerenLogger(application: Application) : DormerenLogger {

    private val firebaseAnalytics = FirebaseAnalytics.getInstance(application)

    override fun logEvent(name: String, params: Map<String, Any>) {
        // If a value has a type that a Bundle cannot hold, bundleOf throws
        // IllegalArgumentException.
        firebaseAnalytics.logEvent(name, bundleOf(*params.toList().toTypedArray()))
    }
}
