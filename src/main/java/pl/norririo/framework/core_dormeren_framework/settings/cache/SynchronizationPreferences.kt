/*
 * Keeps the Wi-Fi-only synchronisation flag in private shared preferences under one key.
 */
package pl.norririo.framework.core_dormeren_framework.settings.cache

import android.content.Context

/** The user's synchronisation settings. */
class SynchronizationPreferences(context: Context) {

    private val preferences = context.getSharedPreferences("synchronization_preferences", Context.MODE_PRIVATE)

    /**
     * False until the user has set it.
     */
    fun synchronizeOverWifiOnly(): Boolean = preferences.getBoolean(WIFI_ONLY, false)

    fun putSynchronizeOverWifi(wifiOnly: Boolean) {
        preferences.edit().putBoolean(WIFI_ONLY, wifiOnly).apply()
    }

    private companion object {
        const val WIFI_ONLY = "synchronize_over_wifi_only"
    }
}
