/*
 * Runs camera updates one after another on a MapEngine, starting each only when the previous
 * update's callback fires, then calls onFinished once after the last.
 */
package pl.norririo.mapEngine.cameraUpdate

import pl.norririo.mapEngine.engine.MapEngine

class CameraUpdateSequence(
    private val cameraUpdates: List<CameraPositionUpdate>
) {

    private var index: Int = 0

    constructor(vararg cameraUpdate: CameraPositionUpdate) : this(
        cameraUpdate.toList()
    )

    internal fun execute(mapEngine: MapEngine<*>, onFinished: () -> Unit) {
        // Resetting index lets the same sequence be executed again; an empty list makes first()
        // throw.
        index = 0
        doUpdate(mapEngine, cameraUpdates.first(), onFinished)
    }

    private fun doUpdate(engine: MapEngine<*>, cameraUpdate: CameraPositionUpdate, onFinished: () -> Unit) {
        engine.updateCamera(cameraUpdate) {
            next()?.let { doUpdate(engine, it, onFinished) } ?: onFinished()
        }
    }

    private fun next(): CameraPositionUpdate? = cameraUpdates.getOrNull(++index)
}
