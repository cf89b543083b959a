/*
 * Wraps one private SharedPreferences file and gives delegates that read and write its values
 * directly, with no cached copy in the object.
 */
package pl.norririo.library.androidSharedPreferencesLibrary

import android.content.Context
import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A SharedPreferences file [name], with delegates for its values. */
open class Preferences(name: String, context: Context) {

    protected val preferences: SharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    /** A Boolean stored under [key]. */
    inner class BoolPref(private val key: String, private val default: Boolean) : ReadWriteProperty<Any, Boolean> {
        // Reads on every access, so another writer to the same key is seen at once; the default
        // applies only while the key is absent.
        override fun getValue(thisRef: Any, property: KProperty<*>): Boolean = preferences.getBoolean(key, default)

        override fun setValue(thisRef: Any, property: KProperty<*>, value: Boolean) {
            // apply() changes the in-memory value at once and writes the file in the background.
            preferences.edit().putBoolean(key, value).apply()
        }
    }
}
