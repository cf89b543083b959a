package pl.norririo.library.viewUtilsLibrary

import android.view.View

fun View.showView() {
    visibility = View.VISIBLE
}

/**
 * Removes the view from the layout (GONE).
 */
fun View.hideView() {
    visibility = View.GONE
}

/**
 * Hides the view but keeps its place in the layout (INVISIBLE).
 */
fun View.evanesceView() {
    visibility = View.INVISIBLE
}

fun View.setVisibilityBoolean(visible: Boolean) {
    if (visible) showView() else hideView()
}

/**
 * Fades the view in from transparent, making it visible first.
 */
fun View.fadeIn() {
    animate().cancel()
    alpha = 0f
    showView()
    animate().alpha(1f).setDuration(FADE_DURATION).start()
}

/**
 * Fades the view out; with [hide] it is removed from the layout (GONE) at the end, otherwise it
 * stays in place, transparent.
 */
fun View.fadeOut(hide: Boolean) {
    animate().cancel()
    animate().alpha(0f).setDuration(FADE_DURATION).withEndAction {
        if (hide) hideView()
    }.start()
}

private const val FADE_DURATION = 300L
