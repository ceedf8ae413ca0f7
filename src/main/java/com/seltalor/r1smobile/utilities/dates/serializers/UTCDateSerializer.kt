/*
 * Writes nullable Dates through formatDateStrUTC, with an empty string for null, and reads strings
 * back. On reading, the min-date sentinel is skipped and numeric strings become epoch-millisecond
 * Dates passed through toTimeZoneUTC. Other text, after correctDateValue, goes to
 * parseDateStringUTC, with no shared formatter list or lock.
 */
package com.seltalor.r1smobile.utilities.dates.serializers

import descriptors.PrimitiveDescriptors
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import com.seltalor.r1smobile.utilities.LogHelper
import com.seltalor.r1smobile.utilities.dates.correctDateValue
import com.seltalor.r1smobile.utilities.dates.formatDateStrUTC
import com.seltalor.r1smobile.utilities.dates.parseDateStringUTC
import com.seltalor.r1smobile.utilities.dates.toTimeZoneUTC
import java.util.Date

object UTCDateSerializer : KSerializer<Date?> {

    override val descriptor: SerialDescriptor = PrimitiveDescriptors.createDescriptor("Date")

    override fun serialize(encoder: Encoder, value: Date?) {
        encoder.encodeString(value?.formatDateStrUTC() ?: "")
    }

    override fun deserialize(decoder: Decoder): Date? {
        val dateStr = decoder.decodeString()
        if (dateStr != "0001-01-01T00:00:00Z") {
            val longEpoch = dateStr.toLongOrNull()
            return if (longEpoch != null) {
                // For instance "86400000" gives Date(86400000), one day after the epoch, before
                // toTimeZoneUTC is applied.
                Date(longEpoch).toTimeZoneUTC()
            } else {
                val correctedDateValue = dateStr.correctDateValue()
                // Any exception from parseDateStringUTC is logged with the corrected text and
                // turned into null instead of propagating out of deserialize.
                try {
                    correctedDateValue.parseDateStringUTC()
                } catch (e: Exception) {
                    LogHelper.print("UTCDateSerializer deserialize -->", correctedDateValue)
                    null
                }
            }
        }
        return null
    }
}
