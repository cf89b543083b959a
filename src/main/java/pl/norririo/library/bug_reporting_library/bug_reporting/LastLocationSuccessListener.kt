/*
 * Handles the last known device location once the fused provider delivers it. A non-null fix is
 * pushed to LatLongEmitter, and the fragment shows the location-updated label and recolors the
 * coordinates until LocationUpdatedHider reverts both after two seconds. A null fix, which the
 * provider returns when it has no location at hand, shows a failure toast instead.
 */
package pl.norririo.library.bug_reporting_library.bug_reporting

import android.location.Location
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.google.android.gms.tasks.OnSuccessListener

import pl.norririo.library.bug_reporting_library.R
import pl.norririo.library.bug_reporting_library.base.LatLongEmitter
import pl.norririo.library.bug_reporting_library.model.LatLng

internal class LastLocationSuccessListener(val resultHandler: LocationPermissionResultHandler) : OnSuccessListener<Location> {
    override fun onSuccess(location: Location?) {
        if (location != null) {
            LatLongEmitter.pushTaskState(LatLng(location.latitude, location.longitude))
            resultHandler.clickListener.fragment.run {
                requireView().findViewById<TextView>(R.id.location_updated).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.lat_long)
                        .setTextColor(ContextCompat.getColor(context!!, R.color.new_location))
                // The hider gets this listener so it can reach the same fragment through
                // resultHandler and clickListener; 2000 ms is how long the highlight stays
                // visible.
                requireView().findViewById<TextView>(R.id.location_updated)
                        .postDelayed(LocationUpdatedHider(this@LastLocationSuccessListener), 2000)
            }
        } else {
            Toast.makeText(resultHandler.clickListener.fragment.context,
                    R.string.report_bug_msg_location_failed, Toast.LENGTH_LONG)
                    .show()
        }
    }
}
