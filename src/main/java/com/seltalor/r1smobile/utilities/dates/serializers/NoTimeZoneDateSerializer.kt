/*
 * Writes nullable Dates as toUTCFormat strings, or an empty string for null, and reads them back.
 * Unlike the default serializer, numeric epoch-millisecond input comes back as Date(longEpoch)
 * with no time-zone conversion, and text is parsed with noTimeZoneDateFormats.
 */
package com.seltalor.r1smobile.utilities.dates.serializers

import descriptors.PrimitiveDescriptors
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import com.seltalor.r1smobile.utilities.LogHelper
import com.seltalor.r1smobile.utilities.dates.correctDateValue
import com.seltalor.r1smobile.utilities.dates.toUTCFormat
import java.util.Date

object NoTimeZoneDateSerializer : KSerializer<Date?> {

    override val descriptor: SerialDescriptor = PrimitiveDescriptors.createDescriptor("Date")

    override fun serialize(encoder: Encoder, value: Date?) {
        encoder.encodeString(value?.toUTCFormat() ?: "")
    }

    override fun deserialize(decoder: Decoder): Date? {
        val dateStr = decoder.decodeString()
        // The min-date sentinel string means no date and falls through to return null.
        if (dateStr != "0001-01-01T00:00:00Z") {
            val longEpoch = dateStr.toLongOrNull()
            return if (longEpoch != null) {
                Date(longEpoch)
            } else {
                val correctedDateValue = dateStr.correctDateValue()
                // Patterns are tried in list order under the list's lock. A parse exception lets
                // the next pattern try, and the first success returns from deserialize.
                synchronized(noTimeZoneDateFormats) { noTimeZoneDateFormats.forEach { dateFormat ->
                    try {
                        return dateFormat.parse(correctedDateValue)
                    } catch (e: Exception) {
                        // Ignore
                    }
                } }
                LogHelper.print("NoTimeZoneDateSerializer deserialize -->", correctedDateValue)
                null
            }
        }
        return null
    }
}
