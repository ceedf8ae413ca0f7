/*
 * Converts a nullable Boolean to and from its text form, for fields whose values are written as
 * strings.
 */
package com.seltalor.r1smobile.model

import descriptors.PrimitiveDescriptors
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object StringToBooleanSerializer : KSerializer<Boolean?> {
    override val descriptor: SerialDescriptor =
        PrimitiveDescriptors.createDescriptor("stringToBooleanSerializer")

    override fun deserialize(decoder: Decoder): Boolean? {
        // Only text equal to true, ignoring case, gives true; anything else, such as 1 or yes,
        // gives false, so this never returns null.
        return decoder.decodeString().toBoolean()
    }

    override fun serialize(
        encoder: Encoder,
        value: Boolean?,
    ) {
        // Null is written as an explicit null, not as text.
        if (value != null) encoder.encodeString(value.toString()) else encoder.encodeNull()
    }
}
