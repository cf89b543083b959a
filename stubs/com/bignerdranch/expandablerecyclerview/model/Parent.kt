/*
 * Stand-in for bignerdranch expandablerecyclerview 3 (com.bignerdranch.android:expandablerecyclerview):
 * the only served build (3.0.0-RC1) is built on the pre-AndroidX support RecyclerView, which this
 * AndroidX app cannot take. Same API on androidx RecyclerView; only the members the app uses.
 */
package com.bignerdranch.expandablerecyclerview.model

/**
 * A row that holds child rows, shown below it while it is expanded.
 */
interface Parent<C> {
    fun getChildList(): List<C>

    fun isInitiallyExpanded(): Boolean
}
