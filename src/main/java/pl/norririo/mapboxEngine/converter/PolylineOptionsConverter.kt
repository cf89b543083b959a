/*
 * Turns engine-neutral polyline options into Mapbox annotation options, converting width and
 * offset to Double and always using round line joins.
 */
package pl.norririo.mapboxEngine.converter

import com.mapbox.maps.extension.style.layers.properties.generated.LineJoin
import com.mapbox.maps.plugin.annotation.generated.PolylineAnnotationOptions
import pl.norririo.mapEngine.polyline.PolylineOptions

internal fun PolylineOptions.toMapboxLineOptions() = PolylineAnnotationOptions()
    .also { options ->
        options.withLineWidth(width.toDouble())
        options.withLineColor(color.toMapboxColor())
        // Converts each point separately and keeps the original order.
        options.withPoints(points.map { it.toMapboxLatLng() })
        options.withLineOffset(offset.toDouble())
        options.withLineJoin(LineJoin.ROUND)
    }
