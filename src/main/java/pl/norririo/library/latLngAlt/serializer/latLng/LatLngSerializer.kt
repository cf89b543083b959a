/*
 * A kotlinx.serialization serializer that writes and reads a LatLng as a two-field structure. Only
 * latitude and longitude go through it, and every decoded value is a new point without altitude.
 */
package pl.norririo.library.latLngAlt.serializer.latLng

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import pl.norririo.library.latLngAlt.LatLng

/**
 * Writes a LatLng as {"latitude": …, "longitude": …}.
 */
object LatLngSerializer : KSerializer<LatLng> {

    /**
     * The element order here fixes the indices 0 and 1 that serialize and deserialize use.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("pl.norririo.library.latLngAlt.LatLng") {
        element<Double>("latitude")
        element<Double>("longitude")
    }

    override fun serialize(encoder: Encoder, value: LatLng) {
        encoder.encodeStructure(descriptor) {
            encodeDoubleElement(descriptor, 0, value.latitude)
            encodeDoubleElement(descriptor, 1, value.longitude)
        }
    }

    /**
     * Reads fields in whatever order the input gives them until the decoder reports the end; a
     * field the input never gives stays 0.0, and an index outside 0 and 1 throws.
     */
    override fun deserialize(decoder: Decoder): LatLng = decoder.decodeStructure(descriptor) {
        var latitude = 0.0
        var longitude = 0.0
        while (true) {
            when (val index = decodeElementIndex(descriptor)) {
                0 -> latitude = decodeDoubleElement(descriptor, 0)
                1 -> longitude = decodeDoubleElement(descriptor, 1)
                CompositeDecoder.DECODE_DONE -> break
                else -> error("Unexpected index $index")
            }
        }
        // The point has a null altitude, so a LatLngAlt that goes out and comes back here loses
        // its altitude.
        LatLng.create(latitude, longitude)
    }
}
