/*
 * Builds one formatter per shared formats pattern, once on first access, passing timeZone = null.
 */
@file:JvmName("NoTimeZoneDateDeserializerKt")

package com.seltalor.r1smobile.utilities.dates.serializers

import com.seltalor.r1smobile.utilities.dates.dateFormatter
import com.seltalor.r1smobile.utilities.dates.formats
import java.text.SimpleDateFormat

internal val noTimeZoneDateFormats: List<SimpleDateFormat> by lazy {
    formats.map { pattern ->
        dateFormatter(pattern, timeZone = null)
    }
}
