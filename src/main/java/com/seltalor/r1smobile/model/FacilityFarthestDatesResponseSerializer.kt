/*
 * Encodes and decodes the farthest-dates response as a plain string-to-string JSON object by
 * delegating both directions to one built-in map serializer.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.builtins.MapSerializer

internal object FacilityFarthestDatesResponseSerializer : KSerializer<FacilityFarthestDatesResponse> {
    private val serializer = MapSerializer(String.serializer(), String.serializer())
    /**
     * Reusing the map's descriptor makes the wrapper look like an ordinary map to formats.
     */
    override val descriptor: SerialDescriptor = serializer.descriptor
    override fun serialize(encoder: Encoder, value: FacilityFarthestDatesResponse) {
        encoder.encodeSerializableValue(serializer, value)
    }
    override fun deserialize(decoder: Decoder): FacilityFarthestDatesResponse {
        // The HashMap constructor copies the decoded entries into the wrapper.
        return FacilityFarthestDatesResponse(decoder.decodeSerializableValue(serializer))
    }
}
