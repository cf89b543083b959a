package pl.norririo.dormeren.smog

import android.graphics.Color

/** The colour of a level as the server sends it, e.g. "#6BC926". */
fun String.hexToColor(): Int = Color.parseColor(this)
