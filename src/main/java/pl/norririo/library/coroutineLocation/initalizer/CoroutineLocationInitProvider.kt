package pl.norririo.library.coroutineLocation.initalizer

import android.content.Context
import android.content.SharedPreferences
import androidx.startup.Initializer
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.serialization.json.Json
import pl.norririo.library.coroutineLocation.session.SessionManager
import pl.norririo.library.coroutineLocation.state.LocationState

/**
 * Made by androidx.startup when the app starts (see the manifest): hands the application context
 * to the library and opens the store of the last location.
 */
class CoroutineLocationInitProvider : Initializer<Unit> {

    override fun create(context: Context) {
        SessionManager.appContext = context.applicationContext
        savedLocation = SavedLocation(context.applicationContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE))
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

    /**
     * The last location state, kept between runs of the app.
     */
    class SavedLocation internal constructor(private val preferences: SharedPreferences) {

        fun saveLocation(state: LocationState) {
            preferences.edit().putString(KEY, Json.encodeToString(LocationState.serializer(), state)).apply()
        }

        /**
         * The saved fix if it is at most [maxAge] old, NoLocation otherwise.
         */
        internal fun readLocation(maxAge: Duration): LocationState {
            val state = preferences.getString(KEY, null)
                ?.let { runCatching { Json.decodeFromString(LocationState.serializer(), it) }.getOrNull() }
            if (state !is LocationState.Success) return LocationState.NoLocation
            val age = (System.currentTimeMillis() - state.location.time).milliseconds
            return if (age <= maxAge) state else LocationState.NoLocation
        }

        private companion object {
            const val KEY = "last_location"
        }
    }

    companion object {
        private const val PREFERENCES = "coroutine_location"
        private lateinit var savedLocation: SavedLocation

        fun getSavedLocation(): SavedLocation = savedLocation
    }
}
