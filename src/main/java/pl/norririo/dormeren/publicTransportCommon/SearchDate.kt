/*
 * Stores a search date in a Bundle as epoch milliseconds and reads it back, or null when absent.
 */
package pl.norririo.dormeren.publicTransportCommon

import android.os.Bundle
import java.util.Date

private const val SEARCH_DATE = "search_date"

fun Bundle.putSearchDate(date: Date): Bundle = apply { putLong(SEARCH_DATE, date.time) }

fun Bundle.getSearchDate(): Date? = if (containsKey(SEARCH_DATE)) Date(getLong(SEARCH_DATE)) else null
