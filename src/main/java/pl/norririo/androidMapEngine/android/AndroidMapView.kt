package pl.norririo.androidMapEngine.android

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PointF
import android.util.AttributeSet
import android.widget.FrameLayout
import kotlinx.coroutines.CompletableDeferred
import pl.norririo.androidMapEngine.cloud.CloudContainer
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.mapEngine.engine.MapEngine

/**
 * A view that hosts a map. Its engine is there once the concrete map is ready; work asked for before
 * that waits for it.
 */
abstract class AndroidMapView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val engine = CompletableDeferred<MapEngine<Bitmap>>()
    private var readyEngine: MapEngine<Bitmap>? = null
    private val waitingActions = mutableListOf<(MapEngine<Bitmap>) -> Unit>()

    abstract val cloudContainer: CloudContainer

    /** Runs [action] with the engine: now if it is ready, otherwise as soon as it is. */
    fun postOnMap(action: (MapEngine<Bitmap>) -> Unit) {
        readyEngine?.let(action) ?: waitingActions.add(action)
    }

    suspend fun waitForEngine(): MapEngine<Bitmap> = engine.await()

    /** Screen pixel of [position] in this view. */
    abstract fun toScreenLocation(position: LatLng): PointF

    /** Called by the concrete map once; later calls are ignored. */
    protected fun onEngineReady(mapEngine: MapEngine<Bitmap>) {
        if (readyEngine != null) return
        readyEngine = mapEngine
        engine.complete(mapEngine)
        waitingActions.toList().forEach { it(mapEngine) }
        waitingActions.clear()
    }
}
