/*
 * Runs after the two-second delay that LastLocationSuccessListener posts and undoes its highlight:
 * it hides the location-updated label and puts the coordinates back in the default text color,
 * reaching the fragment through the listener chain.
 */
package pl.norririo.library.bug_reporting_library.bug_reporting

import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import pl.norririo.library.bug_reporting_library.R

internal class LocationUpdatedHider(private val successListener: LastLocationSuccessListener) : Runnable {
    override fun run() {
        successListener.resultHandler.clickListener.fragment.run {
            requireView().findViewById<TextView>(R.id.location_updated).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.lat_long)
                    .setTextColor(ContextCompat.getColor(context!!, R.color.default_text))
        }
    }
}
