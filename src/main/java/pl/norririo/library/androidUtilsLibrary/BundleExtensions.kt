/*
 * Stores a title and a URL in a Bundle under fixed keys.
 */
package pl.norririo.library.androidUtilsLibrary

import android.os.Bundle

private const val TITLE_KEY = "title"
private const val URL_KEY = "url"

/**
 * Returns the same Bundle, so puts can be chained.
 */
fun Bundle.putTitle(title: String): Bundle = apply { putString(TITLE_KEY, title) }

fun Bundle.getTitle(): String? = getString(TITLE_KEY)

fun Bundle.putURL(url: String): Bundle = apply { putString(URL_KEY, url) }
