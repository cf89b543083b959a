package pl.norririo.dormeren.dormerenCommon.baseItem

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager

/** An item's phone numbers (the server gives them in one field, separated by commas). */
data class PhoneNumbers(val numbers: List<String>) {

    fun isNotEmpty(): Boolean = numbers.isNotEmpty()

    /** Opens the dialer with the number; with several, the user picks one first. */
    fun openDialer(context: Context, fragmentManager: FragmentManager) {
        if (numbers.size == 1) {
            numbers.firstOrNull()?.let { dial(context, it) }
        } else {
            AlertDialog.Builder(context)
                .setItems(numbers.toTypedArray()) { _, which -> dial(context, numbers[which]) }
                .show()
        }
    }

    private fun dial(context: Context, number: String) {
        context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number.filter { it.isDigit() || it == '+' })))
    }

    companion object {
        fun from(field: String?): PhoneNumbers =
            PhoneNumbers(field.orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() })
    }
}
