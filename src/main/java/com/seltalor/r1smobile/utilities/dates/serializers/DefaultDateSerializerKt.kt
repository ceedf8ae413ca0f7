/*
 * Builds one formatter per shared formats pattern, once on first access, using dateFormatter's
 * default arguments.
 */
@file:JvmName("DefaultDateSerializerKt")

package com.seltalor.r1smobile.utilities.dates.serializers

import com.seltalor.r1smobile.utilities.dates.dateFormatter
import com.seltalor.r1smobile.utilities.dates.formats
import java.text.SimpleDateFormat

internal val defaultDateFormats: List<SimpleDateFormat> by lazy {
    formats.map { pattern ->
        dateFormatter(pattern)
    }
}
