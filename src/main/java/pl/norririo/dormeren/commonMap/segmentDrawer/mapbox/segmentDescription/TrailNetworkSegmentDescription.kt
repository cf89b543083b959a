/*
 * Describes how one map segment is drawn as one or more Mapbox polyline layers. Each variant
 * carries colour, width, offset and minimum zoom. Its mapboxDescriptions turns these into
 * MapboxSegmentDescription entries whose JSON properties hold a hex colour, the width and the
 * offset. Single-line variants yield one entry with a fixed PolylineType. DashedDotted and
 * DoubleColor build single-line variants internally and join their lists.
 */
package pl.norririo.dormeren.commonMap.segmentDrawer.mapbox.segmentDescription

import com.google.gson.JsonObject

import pl.norririo.library.presentationUtils.color.Color
import pl.norririo.library.presentationUtils.color.fromAndroidColor
import pl.norririo.library.viewUtilsLibrary.color.ColorValue
import pl.norririo.mapEngine.polyline.PolylineType
import pl.norririo.dormeren.coretreespotbridge.map.MapSegment

sealed class TrailNetworkSegmentDescription {
    /**
     * Each variant computes this in its getter, with one entry per polyline to draw: one for
     * SinglePolyline subclasses and two for DashedDotted and DoubleColor.
     */
    abstract val mapboxDescriptions: List<MapboxSegmentDescription>
    abstract val segment: MapSegment
    abstract val offset: Float
    abstract val width: Float
    abstract val colorValue: ColorValue
    abstract val minZoom: Float

    sealed class SinglePolyline(
        override val colorValue: ColorValue.Single,
        override val segment: MapSegment,
        override val width: Float,
        override val offset: Float,
        override val minZoom: Float,
        val type: PolylineType,
    ) : TrailNetworkSegmentDescription() {

        /**
         * This is a getter, not a stored value, so every access builds a new list and a new
         * JsonObject from the current properties.
         */
        override val mapboxDescriptions: List<MapboxSegmentDescription>
            get() {
                return listOf(
                    MapboxSegmentDescription(
                        segment = segment,
                        properties = JsonObject().apply {
                            // The Android colour int is converted to a hex string, so the layer
                            // reads the colour as a string property.
                            addProperty(
                                "color",
                                Color.fromAndroidColor(colorValue.color).asHex().asString()
                            )
                            addProperty("width", width)
                            addProperty("offset", offset)
                        },
                        type = type,
                        minZoom = minZoom
                    )
                )
            }

        /**
         * Subclass constructors take offset before width, while SinglePolyline takes width before
         * offset. The super call swaps them back, so keep this order when adding a variant or the
         * two values silently trade places.
         */
        class Dashed(
            colorValue: ColorValue.Single,
            segment: MapSegment,
            offset: Float,
            width: Float,
            minZoom: Float
        ) : SinglePolyline(
            colorValue,
            segment,
            width,
            offset,
            minZoom,
            PolylineType.Dashed,
        )

        /**
         * spread defaults to true and is passed into PolylineType.Dotted. DashedDotted overrides
         * it with false.
         */
        class Dotted(
            colorValue: ColorValue.Single,
            segment: MapSegment,
            offset: Float,
            width: Float,
            spread: Boolean = true,
            minZoom: Float
        ) : SinglePolyline(
            colorValue,
            segment,
            width,
            offset,
            minZoom,
            PolylineType.Dotted(spread),
        )

        class Normal(
            colorValue: ColorValue.Single,
            segment: MapSegment,
            offset: Float,
            width: Float,
            minZoom: Float
        ) : SinglePolyline(
            colorValue,
            segment,
            width,
            offset,
            minZoom,
            PolylineType.Normal(true)
        )

        class Squared(
            colorValue: ColorValue.Single,
            segment: MapSegment,
            offset: Float,
            width: Float,
            minZoom: Float
        ) : SinglePolyline(
            colorValue,
            segment,
            width,
            offset,
            minZoom,
            PolylineType.Squared
        )
    }

    /**
     * Draws the same colour twice over the same segment: a dashed line plus a dotted line with
     * spread off, both sharing width, offset and minZoom.
     */
    class DashedDotted(
        override val colorValue: ColorValue.Single,
        override val segment: MapSegment,
        override val offset: Float,
        override val width: Float,
        override val minZoom: Float
    ) :
        TrailNetworkSegmentDescription() {
        override val mapboxDescriptions: List<MapboxSegmentDescription>
            get() {
                val dashed =
                    SinglePolyline.Dashed(colorValue, segment, offset, width, minZoom)
                val dotted =
                    SinglePolyline.Dotted(colorValue, segment, offset, width, false, minZoom)
                        .mapboxDescriptions
                // The dashed entry comes first in the returned list, followed by the dotted one.
                return dashed.mapboxDescriptions + dotted
            }
    }

    /**
     * Splits a two-colour value into two single-colour lines with identical geometry and zoom.
     */
    class DoubleColor(
        override val colorValue: ColorValue.Double,
        override val segment: MapSegment,
        override val offset: Float,
        override val width: Float,
        override val minZoom: Float
    ) :
        TrailNetworkSegmentDescription() {
        override val mapboxDescriptions: List<MapboxSegmentDescription>
            get() {
                val normal = SinglePolyline.Normal(
                    ColorValue.Single(colorValue.firstColor),
                    segment,
                    offset = offset,
                    width = width,
                    minZoom = minZoom
                ).mapboxDescriptions
                val dashed = SinglePolyline.Dashed(
                    ColorValue.Single(colorValue.secondColor),
                    segment,
                    offset = offset,
                    width = width,
                    minZoom = minZoom
                ).mapboxDescriptions
                // The solid firstColor entry precedes the dashed secondColor entry. For example, a
                // red/white value yields [Normal red, Dashed white].
                return normal + dashed
            }
    }
}
