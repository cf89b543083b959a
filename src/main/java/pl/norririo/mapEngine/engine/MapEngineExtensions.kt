/*
 * Lets callers register move-gesture callbacks as plain lambdas instead of implementing
 * MoveGestureListener themselves.
 */
package pl.norririo.mapEngine.engine

import pl.norririo.mapEngine.listeners.MoveGestureListener

/**
 * Each lambda defaults to a no-op, and the anonymous listener below forwards each event to its
 * matching lambda.
 */
fun MapEngine<*>.addOnMoveGestureListener(
    onGestureStart: () -> Unit = {},
    onGestureEnd: () -> Unit = {},
    onMove: () -> Unit = {}
) {
    addOnMoveGestureListener(
        object : MoveGestureListener {
            override fun onGestureStart() {
                onGestureStart()
            }

            override fun onGestureEnd() {
                onGestureEnd()
            }

            override fun onMove() {
                onMove()
            }
        }
    )
}
