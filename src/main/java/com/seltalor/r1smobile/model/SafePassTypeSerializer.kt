/*
 * Converts BelbenorPassType to and from a single string. Decoding tolerates case differences and
 * hyphens and maps unmatched text to UNKNOWN. Encoding writes the lowercase, hyphenated form,
 * which decoding accepts again.
 */
package com.seltalor.r1smobile.model

import descriptors.PrimitiveDescriptors
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * A [KSerializer] to handle potential API inconsistencies with [BelbenorPassType] values.
 *
 * Unexpected 'type' value are handled by returning [BelbenorPassType.UNKNOWN].
 */
object SafePassTypeSerializer : KSerializer<BelbenorPassType> {
    override val descriptor: SerialDescriptor = PrimitiveDescriptors.createDescriptor("type")

    override fun deserialize(decoder: Decoder): BelbenorPassType {
        val input = decoder.decodeString()
        // Hyphens become underscores before a case-insensitive name match, so "foo-bar" would
        // match an entry FOO_BAR; no match yields UNKNOWN.
        return BelbenorPassType.entries.find { it.name.equals(input.replace("-", "_"), ignoreCase = true) }
            ?: BelbenorPassType.UNKNOWN
    }

    override fun serialize(encoder: Encoder, value: BelbenorPassType) {
        encoder.encodeString(
            when(value) {
                BelbenorPassType.UNKNOWN -> "unknown"
                else -> value.name.lowercase().replace("_", "-")
            }
        )
    }
}
