package pl.norririo.dormeren.commonUi.statusBar

import android.content.Context
import android.util.AttributeSet
import android.view.View

/** The background behind the status bar; screens size it to the top window inset. */
class StatusBarView(context: Context, attrs: AttributeSet?) : View(context, attrs)
