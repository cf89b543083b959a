package pl.norririo.library.coroutinePermission.staticPermission

import pl.norririo.library.coroutinePermission.location.LocationPermission

/**
 * Runtime permissions asked for from a coroutine: each call suspends until the user has answered
 * (or returns at once when the permission is already granted).
 */
interface SuspendPermissions {
    suspend fun requestCamera(): Boolean

    suspend fun requestLocation(): LocationPermission
}
