package pl.norririo.framework.core.extensions

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import pl.norririo.library.latLngAlt.LatLng

/** Starts the activity [cls] with [bundle] as its extras. */
fun Context?.startWithBundle(bundle: Bundle, cls: Class<*>) {
    this?.startActivity(Intent(this, cls).putExtras(bundle))
}

/** Starts Google Maps' navigation to [destination] (or any app that handles the address). */
fun Context.startGoogleMapNavigation(destination: LatLng) {
    val uri = Uri.parse("google.navigation:q=${destination.latitude},${destination.longitude}")
    val intent = Intent(Intent.ACTION_VIEW, uri).setPackage("com.google.android.apps.maps")
    startActivity(if (intent.resolveActivity(packageManager) != null) intent else Intent(Intent.ACTION_VIEW, uri))
}
