/*
 * Requests Android runtime permissions through RxPermissions bound to the given activity, and
 * returns each request as an Observable of whether it was granted.
 */
package pl.norririo.library.bug_reporting_library.permission

import android.Manifest
import androidx.fragment.app.FragmentActivity
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Observable

class PermissionManager(private val activity: FragmentActivity) {

    val rxPermissions by lazy { RxPermissions(activity) }

    /**
     * RxPermissions combines both location permissions into one emission, which is true only when
     * both are granted.
     */
    fun getLocationPermission(): Observable<Boolean> {
        return rxPermissions.request(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
    }

    fun getCameraPermission(): Observable<Boolean> {
        return rxPermissions.request(
            Manifest.permission.CAMERA
        )
    }

}
