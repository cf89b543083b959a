/*
 * Publishes the latest user location and device heading as state flows. Calling register starts
 * both sources: rotation-vector sensor events update the heading, and location states from
 * observeLocation update the location. The sensor listener is removed when the scope's job
 * completes. Location stays null until the first successful fix, and other location states leave
 * it unchanged.
 */
package pl.norririo.library.compassView.provider

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.location.Location
import com.google.android.gms.location.LocationRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import pl.norririo.library.coroutineLocation.provider.observeLocation
import pl.norririo.library.coroutineLocation.state.LocationState
import pl.norririo.library.coroutinePermission.CoroutinePermissions

/**
 * The user's location and the heading of the device (degrees from north, from the rotation-vector
 * sensor; it stays 0 on a device without one), while [scope] lives.
 */
class CompassManager(
    private val context: Context,
    private val scope: CoroutineScope,
    private val request: LocationRequest,
    private val permissions: CoroutinePermissions,
) {
    private val mutableLocation = MutableStateFlow<Location?>(null)
    val location: StateFlow<Location?> = mutableLocation

    private val mutableAzimuth = MutableStateFlow(0f)
    val azimuth: StateFlow<Float> = mutableAzimuth

    /**
     * The matrix and angle arrays are reused on each event, so no memory is allocated per sensor
     * reading.
     */
    private val sensorListener = object : SensorEventListener {
        private val rotation = FloatArray(9)
        private val orientation = FloatArray(3)

        override fun onSensorChanged(event: SensorEvent) {
            SensorManager.getRotationMatrixFromVector(rotation, event.values)
            SensorManager.getOrientation(rotation, orientation)
            // orientation[0] is the azimuth in radians in -π..π, so the heading lies between -180
            // and 180 degrees.
            mutableAzimuth.value = Math.toDegrees(orientation[0].toDouble()).toFloat()
        }

        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) = Unit
    }

    /**
     * Until this is called, location stays null and heading stays 0.
     */
    fun register() {
        val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)?.let {
            sensorManager.registerListener(sensorListener, it, SensorManager.SENSOR_DELAY_UI)
        }
        scope.coroutineContext[Job]?.invokeOnCompletion { sensorManager.unregisterListener(sensorListener) }
        scope.observeLocation(request, permissions) { state ->
            if (state is LocationState.Success) mutableLocation.value = state.location
        }
    }
}
