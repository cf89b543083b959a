// Stand-in for KeyboardVisibilityEvent (net.yslibrary.android:keyboardvisibilityevent), which no
// registry here serves: tells a listener when the soft keyboard opens and closes in an activity.
package net.yslibrary.android.keyboardvisibilityevent

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

fun interface KeyboardVisibilityEventListener {
    fun onVisibilityChanged(isOpen: Boolean)
}

object KeyboardVisibilityEvent {

    /** The keyboard counts as open while it covers more than this part of the activity's root view. */
    private const val KEYBOARD_MIN_HEIGHT_RATIO = 0.15

    /**
     * Calls [listener] with each change of the keyboard's visibility in [activity], until the
     * activity is destroyed.
     */
    fun setEventListener(activity: Activity, listener: KeyboardVisibilityEventListener) {
        val root = activity.findViewById<View>(android.R.id.content).rootView
        var wasOpen = isKeyboardVisible(activity)
        val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            val isOpen = isKeyboardVisible(activity)
            if (isOpen != wasOpen) {
                wasOpen = isOpen
                listener.onVisibilityChanged(isOpen)
            }
        }
        root.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        (activity as? LifecycleOwner)?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                root.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
            }
        })
    }

    fun isKeyboardVisible(activity: Activity): Boolean {
        val root = activity.findViewById<View>(android.R.id.content).rootView
        val visible = Rect().also { root.getWindowVisibleDisplayFrame(it) }
        val hidden = root.height - visible.height()
        return hidden > root.height * KEYBOARD_MIN_HEIGHT_RATIO
    }
}
