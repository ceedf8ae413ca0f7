/*
 * Decodes server JSON with two custom serializers. The monthly summary becomes nested maps keyed
 * by an outer id, then by facility id, then by day, with flags for each day. The pass-type
 * serializer maps loosely spelled names onto BelbenorPassType. The Json instance ignores unknown
 * keys.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ServerDecodingRulesTest {
    private val json = Json { ignoreUnknownKeys = true }

    @Test
    fun monthlySummaryDecodesFacilitiesByDayWithTheirFlags() {
        val text = """{"v1":{"f1":{"2027-07-04":{"has_reservable":true,"has_not_yet_released":false},
            "2027-07-05":{"has_reservable":false,"has_not_yet_released":true}},"f2":{}}}"""
        val summary = json.decodeFromString(GetFacilityMonthlyAvailabilitySummaryResponseSerializer, text)
        val days = summary.getValue("v1").getValue("f1")
        assertTrue(days.getValue("2027-07-04").hasReservable)
        assertTrue(days.getValue("2027-07-05").hasNotYetReleased)
        // A facility given as an empty object decodes to an empty day map, and decoding does not
        // fail.
        assertTrue(summary.getValue("v1").getValue("f2").isEmpty())
    }

    @Test
    fun passTypesDecodeLooselyAndUnknownOnesDoNotFail() {
        fun decode(value: String) = json.decodeFromString(SafePassTypeSerializer, "\"$value\"")
        assertEquals(BelbenorPassType.SENIOR_ANNUAL, decode("senior-annual"))
        // Case and separator are not fixed: senior-annual and Military_Lifetime both match enum
        // entries. The unmatched name below becomes UNKNOWN, and no exception is thrown.
        assertEquals(BelbenorPassType.MILITARY_LIFETIME, decode("Military_Lifetime"))
        assertEquals(BelbenorPassType.UNKNOWN, decode("no-such-pass"))
        // Encoding writes the lower-case, hyphenated spelling.
        assertEquals("\"fourth-grade\"", json.encodeToString(SafePassTypeSerializer, BelbenorPassType.FOURTH_GRADE))
    }
}
