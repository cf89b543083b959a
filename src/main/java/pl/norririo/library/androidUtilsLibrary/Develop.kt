package pl.norririo.library.androidUtilsLibrary

import android.content.Context
import android.content.pm.ApplicationInfo

/**
 * True for a debuggable (development) build of the app.
 */
fun isDevelop(context: Context): Boolean =
    (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
