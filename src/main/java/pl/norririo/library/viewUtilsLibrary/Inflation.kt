/*
 * Gives a LayoutInflater for a context or view, always through LayoutInflater.from.
 */
package pl.norririo.library.viewUtilsLibrary

import android.content.Context
import android.view.LayoutInflater
import android.view.View

fun getLayoutInflater(context: Context): LayoutInflater = LayoutInflater.from(context)

val Context.layoutInflater: LayoutInflater
    /**
     * The JvmName keeps this getter apart from the top-level getLayoutInflater(Context), which has
     * the same JVM signature.
     */
    @JvmName("layoutInflaterOf")
    get() = LayoutInflater.from(this)

val View.layoutInflater: LayoutInflater get() = LayoutInflater.from(context)
