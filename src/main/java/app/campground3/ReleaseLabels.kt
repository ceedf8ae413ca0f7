/*
 * Wraps two formatting extensions as top-level functions, so callers pass the number or date as an
 * argument.
 */
package app.campground3

import com.seltalor.r1smobile.utilities.convertIntegerToOrdinal
import com.seltalor.r1smobile.utilities.dates.formatMonthNameDayYearAtTimezone
import java.util.Date

internal fun convertIntegerToOrdinal(value: Int): String = value.convertIntegerToOrdinal()

internal fun formatMonthNameDayYearAtTimezone(date: Date): String = date.formatMonthNameDayYearAtTimezone()
