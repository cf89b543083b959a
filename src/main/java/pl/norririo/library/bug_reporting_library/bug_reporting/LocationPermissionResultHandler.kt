/*
 * Acts on the location-permission result. When the permission is granted, it asks the fused
 * location provider for the last known location, hands a successful result to
 * LastLocationSuccessListener and shows a failure toast if the task fails. When it is refused, a
 * toast says the location permission is required.
 */
package pl.norririo.library.bug_reporting_library.bug_reporting

import android.widget.Toast

import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.OnFailureListener

import pl.norririo.library.bug_reporting_library.R

internal class LocationPermissionResultHandler(val clickListener: LocationButtonClickListener) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        if (granted) {
            // Passing this handler to the success listener lets it reach the fragment through
            // clickListener.
            LocationServices.getFusedLocationProviderClient(clickListener.fragment.context!!)
                    .lastLocation
                    .addOnSuccessListener (LastLocationSuccessListener(this))
                    .addOnFailureListener(OnFailureListener {
                        Toast.makeText(clickListener.fragment.context,
                                R.string.report_bug_msg_location_failed, Toast.LENGTH_LONG)
                                .show()
                    })
        }
        else {
            Toast.makeText(clickListener.fragment.context,
                    R.string.report_bug_msg_require_location, Toast.LENGTH_LONG)
                    .show()
        }
    }
}
