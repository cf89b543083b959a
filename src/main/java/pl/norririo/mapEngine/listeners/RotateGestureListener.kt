/*
 * Callbacks for a rotate gesture: its start, each rotate step and its end.
 */
package pl.norririo.mapEngine.listeners

interface RotateGestureListener {
    fun onGestureStart()
    fun onGestureEnd()
    fun onRotate()
}
