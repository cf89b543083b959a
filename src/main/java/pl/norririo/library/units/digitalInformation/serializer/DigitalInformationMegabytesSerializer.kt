/*
 * Serializes DigitalInformation as a bare double that counts megabytes. Encoding reads
 * inMegabytes. Decoding multiplies the number by MEGABYTE's scale, giving the base amount the
 * DigitalInformation constructor takes.
 */
package pl.norririo.library.units.digitalInformation.serializer

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import pl.norririo.library.units.digitalInformation.DigitalInformation
import pl.norririo.library.units.digitalInformation.DigitalInformationUnit

/**
 * A size written as a plain number of megabytes, e.g. 1.5 for 1.5 MB.
 */
object DigitalInformationMegabytesSerializer : KSerializer<DigitalInformation> {

    /**
     * A primitive DOUBLE descriptor makes formats such as JSON write a plain number rather than an
     * object.
     */
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("pl.norririo.library.units.DigitalInformationMegabytes", PrimitiveKind.DOUBLE)

    override fun serialize(encoder: Encoder, value: DigitalInformation) {
        encoder.encodeDouble(value.inMegabytes)
    }

    /**
     * For example, 1.5 is decoded as 1.5 times the MEGABYTE scale.
     */
    override fun deserialize(decoder: Decoder): DigitalInformation =
        DigitalInformation(decoder.decodeDouble() * DigitalInformationUnit.MEGABYTE.scale)
}
