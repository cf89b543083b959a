/*
 * A closed, serializable set of location lookup outcomes: three failure singletons or a Success
 * holding a Location.
 */
package pl.norririo.library.coroutineLocation.state

import android.location.Location
import kotlinx.serialization.Serializable

@Serializable
sealed class LocationState {
    @Serializable
    object NoPermission : LocationState()

    @Serializable
    object LocationDisabled : LocationState()

    @Serializable
    object NoLocation : LocationState()

    /**
     * Location has no built-in kotlinx serializer, so LocationSerializer converts it.
     */
    @Serializable
    data class Success(@Serializable(LocationSerializer::class) val location: Location) : LocationState()
}
