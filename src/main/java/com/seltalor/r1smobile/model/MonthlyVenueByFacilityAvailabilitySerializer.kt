/*
 * Serializes MonthlyVenueByFacilityAvailability as a plain string-keyed map by handing every step
 * to a built-in MapSerializer. Decoding reads an ordinary map first, then copies it into the
 * HashMap subclass.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object MonthlyVenueByFacilityAvailabilitySerializer: KSerializer<MonthlyVenueByFacilityAvailability> {
    /**
     * serialize, deserialize and descriptor all use this one instance, so the encoded shape is the
     * same in both directions.
     */
    private val serializer = MapSerializer(String.serializer(), DailyVenueByFacilityAvailability.serializer())

    override val descriptor: SerialDescriptor = serializer.descriptor

    override fun serialize(encoder: Encoder, value: MonthlyVenueByFacilityAvailability) {
        encoder.encodeSerializableValue(serializer, value)
    }

    override fun deserialize(decoder: Decoder): MonthlyVenueByFacilityAvailability {
        return MonthlyVenueByFacilityAvailability(decoder.decodeSerializableValue(serializer))
    }
}
