/*
 * Lets kotlinx.serialization write and read android.location.Location by mapping six of its fields
 * to numbered elements. Deserializing builds a fresh Location and sets only the elements present
 * in the input.
 */
package pl.norririo.library.coroutineLocation.state

import android.location.Location
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

/**
 * A platform Location as its provider, coordinates, accuracy, altitude (when known) and fix time.
 */
object LocationSerializer : KSerializer<Location> {

    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("android.location.Location") {
        element<String>("provider")
        element<Double>("latitude")
        element<Double>("longitude")
        element<Float>("accuracy")
        // Marked optional because serialize leaves it out when the fix has no altitude.
        element<Double?>("altitude", isOptional = true)
        element<Long>("time")
    }

    override fun serialize(encoder: Encoder, value: Location) {
        encoder.encodeStructure(descriptor) {
            // A null provider is written as an empty string and is read back that way, not as
            // null.
            encodeStringElement(descriptor, 0, value.provider.orEmpty())
            encodeDoubleElement(descriptor, 1, value.latitude)
            encodeDoubleElement(descriptor, 2, value.longitude)
            encodeFloatElement(descriptor, 3, value.accuracy)
            // Leaving altitude out means the setter is never called on read, so hasAltitude stays
            // false.
            if (value.hasAltitude()) encodeDoubleElement(descriptor, 4, value.altitude)
            encodeLongElement(descriptor, 5, value.time)
        }
    }

    override fun deserialize(decoder: Decoder): Location = decoder.decodeStructure(descriptor) {
        // Fields missing from the input keep Location's defaults; a missing time stays 0, which
        // readLocation sees as too old for any finite maxAge.
        val location = Location("")
        while (true) {
            // Elements are matched by index rather than position, so reordered input still
            // decodes; an unknown index throws IllegalStateException.
            when (val index = decodeElementIndex(descriptor)) {
                0 -> location.provider = decodeStringElement(descriptor, 0)
                1 -> location.latitude = decodeDoubleElement(descriptor, 1)
                2 -> location.longitude = decodeDoubleElement(descriptor, 2)
                3 -> location.accuracy = decodeFloatElement(descriptor, 3)
                4 -> location.altitude = decodeDoubleElement(descriptor, 4)
                5 -> location.time = decodeLongElement(descriptor, 5)
                CompositeDecoder.DECODE_DONE -> break
                else -> error("Unexpected index $index")
            }
        }
        location
    }
}
