/*
 * Reads the text for a given Context, under the name get.
 */
package pl.norririo.library.presentationUtils.text

import android.content.Context
import pl.norririo.library.androidUtilsLibrary.Text

fun Text.get(context: Context): String = getText(context)
