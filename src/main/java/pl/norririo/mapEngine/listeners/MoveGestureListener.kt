/*
 * Callbacks for a pan gesture: its start, each move step and its end.
 */
package pl.norririo.mapEngine.listeners

interface MoveGestureListener {
    fun onGestureStart()
    fun onGestureEnd()
    fun onMove()
}
