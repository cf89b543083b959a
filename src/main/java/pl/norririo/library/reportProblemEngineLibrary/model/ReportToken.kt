/*
 * Wraps the token string in a value class so it is typed apart from plain strings.
 */
package pl.norririo.library.reportProblemEngineLibrary.model

import kotlin.jvm.JvmInline

@JvmInline
value class ReportToken(val token: String)
