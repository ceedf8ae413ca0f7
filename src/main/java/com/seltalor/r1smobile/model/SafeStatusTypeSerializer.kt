/*
 * Converts StatusPass to and from a single string, decoding loosely so unexpected API text falls
 * back to UNKNOWN. Encoding writes the enum name, which decoding matches again because the
 * comparison ignores case.
 */
package com.seltalor.r1smobile.model

import descriptors.PrimitiveDescriptors
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * A [KSerializer] to handle potential API inconsistencies with [StatusPass] values.
 *
 * Unexpected 'status' values are handled by returning [StatusPass.UNKNOWN].
 */
object SafeStatusTypeSerializer : KSerializer<StatusPass> {
    override val descriptor: SerialDescriptor = PrimitiveDescriptors.createDescriptor("status")

    override fun deserialize(decoder: Decoder): StatusPass {
        val input = decoder.decodeString()
        return StatusPass.entries.find {
            // Spaces and hyphens both become underscores, so "on hold" or "on-hold" would match an
            // entry ON_HOLD.
            it.name.equals(input.replace(" ", "_").replace("-", "_"), ignoreCase = true)
        } ?: StatusPass.UNKNOWN
    }

    override fun serialize(encoder: Encoder, value: StatusPass) {
        encoder.encodeString(
            when(value) {
                StatusPass.UNKNOWN -> "unknown"
                else -> value.name
            }
        )
    }
}
