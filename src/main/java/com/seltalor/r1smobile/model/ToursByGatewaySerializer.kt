/*
 * Converts between ToursByGateway and a bare list of Tour values, so the type is read as a plain
 * array rather than an object with named fields.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ToursByGatewaySerializer : KSerializer<ToursByGateway> {
    
    private val serializer = ListSerializer(Tour.serializer())
        
    /**
     * Sharing the list descriptor makes formats treat this type exactly as the list.
     */
    override val descriptor: SerialDescriptor = serializer.descriptor
        
    override fun deserialize(decoder: Decoder): ToursByGateway {
        // The whole list is decoded first, then wrapped.
        return ToursByGateway(decoder.decodeSerializableValue(serializer))
    }

    override fun serialize(encoder: Encoder, value: ToursByGateway) {
        encoder.encodeSerializableValue(serializer, value)
    }

}
