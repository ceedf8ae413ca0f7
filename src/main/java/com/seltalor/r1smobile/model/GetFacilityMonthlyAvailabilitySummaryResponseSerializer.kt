/*
 * Decodes and encodes GetFacilityMonthlyAvailabilitySummaryResponse as a map of maps by delegating
 * to one nested map serializer. Decoding reads a plain map and copies it into the response;
 * encoding hands the response over as it is, since it already is a map.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object GetFacilityMonthlyAvailabilitySummaryResponseSerializer :
    KSerializer<GetFacilityMonthlyAvailabilitySummaryResponse> {

    private val serializer =
        MapSerializer(
            String.serializer(), MapSerializer(
                String.serializer(),
                MonthlyVenueByFacilityAvailability.serializer()
            )
        )

    override fun deserialize(decoder: Decoder): GetFacilityMonthlyAvailabilitySummaryResponse {
        return GetFacilityMonthlyAvailabilitySummaryResponse(
            decoder.decodeSerializableValue(
                serializer
            )
        )
    }

    /**
     * Sharing the map descriptor makes formats treat the response as an ordinary nested map.
     */
    override val descriptor = serializer.descriptor

    override fun serialize(
        encoder: Encoder,
        value: GetFacilityMonthlyAvailabilitySummaryResponse
    ) {
        encoder.encodeSerializableValue(serializer, value)
    }
}
