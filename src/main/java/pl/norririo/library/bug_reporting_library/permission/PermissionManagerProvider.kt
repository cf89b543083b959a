/*
 * Supplies a context and a PermissionManager to code that needs runtime permissions.
 */
package pl.norririo.library.bug_reporting_library.permission

import android.content.Context

interface PermissionManagerProvider {

    fun getActivityContext(): Context

    fun getPermissionManager(): PermissionManager
}
