/*
 * Stores a report token's string in a Bundle under a fixed key and reads it back, giving null when
 * that key is absent.
 */
package pl.norririo.dormeren.featureReportProblem.repository

import android.os.Bundle
import pl.norririo.library.reportProblemEngineLibrary.model.ReportToken

fun Bundle.putReportToken(token: ReportToken): Bundle {
    putString("report_token_bundle", token.token)
    return this
}

fun Bundle.getReportToken(): ReportToken? = getString("report_token_bundle")?.let { ReportToken(it) }
