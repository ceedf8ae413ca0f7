/*
 * kotlinx.serialization serializer for nullable Doubles: decoding gives null instead of throwing
 * when the input cannot be read as a double, and encoding writes null for a null value.
 */
package com.seltalor.r1smobile.utilities

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import descriptors.PrimitiveDescriptors

object DoubleKotSerializer : KSerializer<Double?> {
    override val descriptor: SerialDescriptor = PrimitiveDescriptors.createDescriptor("Double")

    override fun deserialize(decoder: Decoder): Double? {
        try {
            // Any exception from decodeDouble, such as a non-numeric token, is swallowed and
            // returned as null.
            return decoder.decodeDouble()
        } catch (e: Exception) {
            return null
        }
    }

    override fun serialize(encoder: Encoder, value: Double?) {
        if (value != null) {
            encoder.encodeDouble(value)
        } else {
            encoder.encodeNull()
        }
    }
}
