package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.model.CampingAvailabilityRequestData
import host.HostTest
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import reservations.Screen

/** A campsite's availability for dates over two months is the two months' answers merged per campsite; within one month it is one answer. */
@RunWith(RobolectricTestRunner::class)
class MergedMonthlyAvailabilityTest : HostTest() {
    private fun days(start: String, end: String) = Screen.call {
        getCampingAPI().fetchMergedCampgroundMonthlyAvailability(CampingAvailabilityRequestData("232463", start, end), false).first()
    }.cyravia!!.getValue("1001").availabilities!!.keys

    @Test
    fun datesOverTwoMonthsGetTheDaysOfBoth() {
        assertEquals(31 + 28, days("2027-01-30T00:00:00Z", "2027-02-02T00:00:00Z").size)
        assertEquals(31, days("2027-01-10T00:00:00Z", "2027-01-12T00:00:00Z").size)
    }
}
