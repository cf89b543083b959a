/*
 * Base fragment that supplies a lazily built PermissionManager and the fragment's context to
 * PermissionManagerProvider users, and clears its collected Rx subscriptions when destroyed.
 */
package pl.norririo.library.bug_reporting_library.base

import android.content.Context
import androidx.fragment.app.Fragment
import io.reactivex.disposables.CompositeDisposable
import pl.norririo.library.bug_reporting_library.permission.PermissionManager
import pl.norririo.library.bug_reporting_library.permission.PermissionManagerProvider

open class BaseFragment : Fragment(), PermissionManagerProvider {

    protected val disposables = CompositeDisposable()

    /**
     * Built on first access, which needs the fragment to be attached to an activity, or else it
     * throws.
     */
    val permissionRxManager : PermissionManager by lazy{ PermissionManager(activity!!) }

    override val permissionManager: PermissionManager
        get() = permissionRxManager

    override val activityContext: Context
        get() = context!!

    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
    }

}
