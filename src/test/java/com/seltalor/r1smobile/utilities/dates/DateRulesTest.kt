/*
 * Exercises the date helpers. DefaultDateSerializer decodes a list of server values,
 * parseDateStringUTC is checked together with isBetween, and the two tour-date parsers are given
 * an empty string.
 */
package com.seltalor.r1smobile.utilities.dates

import com.seltalor.r1smobile.utilities.dates.serializers.DefaultDateSerializer
import java.util.Date
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class DateRulesTest {

    @Test
    fun serverDatesDecodeFromEveryFormatAndThePlaceholderIsNoDate() {
        val dates = Json.decodeFromString(
            ListSerializer(DefaultDateSerializer),
            """["2024-07-04T10:00:00.000Z", "1720087200000", "0001-01-01T00:00:00Z", "not a date"]""",
        )
        // The ISO timestamp and the epoch-millisecond string name the same instant, so both
        // entries decode to equal dates.
        assertEquals(Date(1720087200000), dates[0])
        assertEquals(1720087200000, dates[1]?.time)
        // The year-one timestamp and the text in no known format both decode to null. The list
        // still decodes as a whole.
        assertNull(dates[2])
        assertNull(dates[3])
    }

    @Test
    fun parsingFallsBackThroughTheFormatsAndRangesExcludeTheirEnds() {
        val start = "2024-07-01T00:00:00Z".parseDateStringUTC(true)!!
        val end = "2024-07-10T00:00:00Z".parseDateStringUTC(true)!!
        // The two dates are nine days apart, which is 9 × 86,400,000 ms.
        assertEquals(start.time + 9 * 86_400_000L, end.time)
        assertNull("July 4th".parseDateStringUTC())

        val middle = Date(start.time + 86_400_000L)
        assertTrue(middle.isBetween(start, end))
        // isBetween is false at the start itself. With a null end it is false even for a date
        // after the start.
        assertFalse(start.isBetween(start, end))
        assertFalse(middle.isBetween(start, null))
    }

    @Test
    fun tourDatesThatDoNotParseGiveNoDate() {
        assertNull("".ticketsAvailTourDate())
        assertNull("".tourDateFormat())
    }
}
