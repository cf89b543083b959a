/*
 * Keeps report tokens in private shared preferences as a string set, adding one token at a time
 * and reading them all back.
 */
package pl.norririo.library.reportProblemEngineLibrary.repository

import android.content.Context
import pl.norririo.library.reportProblemEngineLibrary.ReportProblemEngineInitializator
import pl.norririo.library.reportProblemEngineLibrary.model.ReportToken

internal object TokenMemory {

    private const val preferencesName = "report_bug_preferences"
    private const val setKey = "report_bug_token_set"

    private val preferences = ReportProblemEngineInitializator.appContext
        .getSharedPreferences(preferencesName, Context.MODE_PRIVATE)

    fun addToken(token: ReportToken) {
        val currentSet = preferences.getStringSet(setKey, HashSet())
        // The set returned by getStringSet must not be modified, so a copy gets the new token;
        // adding a token string already present leaves the set unchanged.
        val newSet = HashSet(currentSet).apply { add(token.token) }
        preferences.edit().putStringSet(setKey, newSet).apply()
    }

    fun getTokens(): List<ReportToken> {
        val set = preferences.getStringSet(setKey, HashSet())!!
        return set.map { ReportToken(it) }
    }
}
