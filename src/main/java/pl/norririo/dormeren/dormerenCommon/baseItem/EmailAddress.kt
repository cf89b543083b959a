package pl.norririo.dormeren.dormerenCommon.baseItem

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Patterns

/** An item's e-mail address. */
data class EmailAddress(val address: String?) {

    val isValid: Boolean
        get() = address != null && Patterns.EMAIL_ADDRESS.matcher(address).matches()

    /** Opens the mail app with a new message to the address. */
    fun writeTo(context: Context) {
        context.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$address")))
    }
}
