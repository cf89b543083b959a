/*
 * Reacts to a tap on the location button by asking PermissionManager for the location permission
 * and passing each result to LocationPermissionResultHandler, while errors from the permission
 * stream are rethrown.
 */
package pl.norririo.library.bug_reporting_library.bug_reporting

import android.view.View

import androidx.fragment.app.FragmentActivity

import io.reactivex.rxkotlin.subscribeBy

import pl.norririo.library.bug_reporting_library.permission.PermissionManager

internal class LocationButtonClickListener(val fragment: BugReportingFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The fragment must be attached to a FragmentActivity here, or this cast throws.
        val activity = fragment.context as FragmentActivity
        PermissionManager(activity).locationPermission
                .subscribeBy(
                        onError = RethrowLocationPermissionError,
                        onNext = LocationPermissionResultHandler(this)
                )
    }
}
