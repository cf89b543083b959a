package pl.norririo.dormeren.commonModel

import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.Priority

/** The location requests of the guide's screens. */
object LocationRequests {

    /** For distances on detail screens: a fix about every 30 s, at the accuracy of a city block. */
    val slowLocationRequest: LocationRequest =
        LocationRequest.Builder(Priority.PRIORITY_BALANCED_POWER_ACCURACY, 30_000)
            .setMinUpdateIntervalMillis(10_000)
            .build()
}
