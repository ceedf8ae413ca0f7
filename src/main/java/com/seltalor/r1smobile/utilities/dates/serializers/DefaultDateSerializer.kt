/*
 * Reads and writes nullable Dates as strings for kotlinx.serialization, and writes null as an
 * empty string. On reading, the min-date sentinel becomes null and numeric strings become
 * epoch-millisecond Dates. Other text becomes the first result from the shared defaultDateFormats,
 * tried in list order.
 */
package com.seltalor.r1smobile.utilities.dates.serializers

import descriptors.PrimitiveDescriptors
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import com.seltalor.r1smobile.utilities.LogHelper
import com.seltalor.r1smobile.utilities.dates.correctDateValue
import com.seltalor.r1smobile.utilities.dates.toTimeZoneGMT
import com.seltalor.r1smobile.utilities.dates.toUTCFormat
import java.util.Date

object DefaultDateSerializer : KSerializer<Date?> {

    override val descriptor: SerialDescriptor = PrimitiveDescriptors.createDescriptor("Date")

    override fun serialize(encoder: Encoder, value: Date?) {
        encoder.encodeString(value?.toUTCFormat() ?: "")
    }

    override fun deserialize(decoder: Decoder): Date? {
        val dateStr = decoder.decodeString()
        if (dateStr != "0001-01-01T00:00:00Z") {
            val longEpoch = dateStr.toLongOrNull()
            return if (longEpoch != null) {
                // For example "1500" becomes Date(1500), 1.5 seconds after the epoch, before
                // toTimeZoneGMT is applied.
                Date(longEpoch).toTimeZoneGMT()
            } else {
                val correctedDateValue = dateStr.correctDateValue()
                // SimpleDateFormat is not thread-safe, so parsing holds the shared list's lock;
                // the return inside the inline forEach leaves deserialize on the first pattern
                // that parses.
                synchronized(defaultDateFormats) { defaultDateFormats.forEach { dateFormat ->
                    try {
                        return dateFormat.parse(correctedDateValue)
                    } catch (e: Exception) {
                        // Ignore
                    }
                } }
                LogHelper.print("DefaultDateSerializer deserialize -->", correctedDateValue)
                null
            }
        }
        return null
    }
}
