/*
 * Lets RefundsResponse be encoded and decoded as a bare list of Refund items instead of an object
 * with fields.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object RefundsRequestSerializer : KSerializer<RefundsResponse> {
    private val serializer = ListSerializer(Refund.serializer())

    /**
     * Reusing the list descriptor gives RefundsResponse the same serialized shape as List<Refund>.
     */
    override val descriptor: SerialDescriptor = serializer.descriptor

    override fun serialize(encoder: Encoder, value: RefundsResponse) {
        encoder.encodeSerializableValue(serializer, value)
    }

    /**
     * Decoding reads the whole list first and then wraps it in a new RefundsResponse.
     */
    override fun deserialize(decoder: Decoder): RefundsResponse = RefundsResponse(decoder.decodeSerializableValue(serializer))
}
