/*
 * Stores and reads an Int destination in a Bundle; reading gives null, not getInt's default 0,
 * when the key is absent.
 */
package pl.dormeren.bialapodlaska.navigation

import android.os.Bundle

private const val NAVIGATION_DESTINATION = "navigation_destination"

fun Bundle.putNavigationDestination(destination: Int) = putInt(NAVIGATION_DESTINATION, destination)

fun Bundle.getNavigationDestination(): Int? =
    if (containsKey(NAVIGATION_DESTINATION)) getInt(NAVIGATION_DESTINATION) else null
