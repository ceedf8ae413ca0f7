package com.seltalor.r1smobile.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import java.io.File

/**
 * Kotlinx is unable to handle serialization of the File object. This serializer
 * takes in the filepath of the file and converts in to/from a File object
 */
object FileSerializer : KSerializer<File> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("File")

    override fun deserialize(decoder: Decoder): File {
        // The path is not checked, so the decoded File may point to nothing.
        return File(decoder.decodeString())
    }

    override fun serialize(encoder: Encoder, value: File) {
        // The absolute path is written, so a relative File comes back as an absolute one after a
        // round trip.
        encoder.encodeString(value.absolutePath)
    }

}
