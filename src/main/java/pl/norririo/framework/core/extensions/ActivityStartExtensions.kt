package pl.norririo.framework.core.extensions

import android.app.Activity
import android.content.Context
import android.content.Intent
import pl.norririo.dormeren.commonModel.R as commonModelR
import pl.norririo.framework.core.R

/**
 * Starts the activity sliding in from the right over the current one.
 */
fun Context?.startWithDefaultAnimation(intent: Intent) {
    this ?: return
    startActivity(intent)
    (this as? Activity)?.overridePendingTransition(commonModelR.anim.slide_in_right, R.anim.slide_out_right)
}
