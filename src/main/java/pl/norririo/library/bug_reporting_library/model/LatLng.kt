package pl.norririo.library.bug_reporting_library.model

/** The position of a reported problem. */
data class LatLng(val lat: Double, val long: Double)
