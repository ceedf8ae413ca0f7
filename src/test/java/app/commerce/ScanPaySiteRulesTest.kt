/*
 * Builds ScanAndPayData by hand around facility F1 and checks which campsites
 * getAvailableSPCyravia offers, which season openSeason returns, and what getTax sums for a site
 * type. All dates lie ten or forty days around the time the class is created, so each season,
 * schedule and tax is plainly current or ended.
 */
package app.commerce

import com.seltalor.r1smobile.model.Campsite
import com.seltalor.r1smobile.model.ScanAndPayData
import com.seltalor.r1smobile.model.ScanAndPayDataSchedule
import com.seltalor.r1smobile.model.ScanAndPayDataSeason
import com.seltalor.r1smobile.model.ScanAndPayDataTax
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.util.Date

/** Scan and pay: which campsites a scanned campground offers today, its open season and the tax on a site. */
class ScanPaySiteRulesTest {
    private val day = 24L * 3600 * 1000
    private val past = Date(System.currentTimeMillis() - 10 * day)
    private val future = Date(System.currentTimeMillis() + 10 * day)
    private val longAgo = Date(System.currentTimeMillis() - 40 * day)

    private fun site(id: String, status: String, scanAndPay: Boolean = true) =
        Campsite(campsiteId = id, campsiteName = "Site $id", campsiteStatus = status, facilityId = "F1", scanAndPay = scanAndPay)

    /**
     * Schedules run from ten days ago to end, which defaults to ten days ahead; passing end = past
     * makes a schedule already over.
     */
    private fun schedule(site: String, status: String, end: Date = future) = ScanAndPayDataSchedule("s$site$status", "F1", site, status, past, end)

    @Test
    fun withoutWalkInSeasonOnlyNotReservableOrScheduledSitesAreOffered() {
        val data = ScanAndPayData(
            cyravia = listOf(
                site("3", "Not Reservable"), site("1", "Open"), site("2", "Open"), site("4", "Not Available"),
                site("5", "Not Reservable", scanAndPay = false), site("6", "Not Reservable"),
            ),
            seasons = listOf(ScanAndPayDataSeason("x", "Reservable", "F1", past, future)),
            schedules = listOf(schedule("1", "Not Reservable"), schedule("2", "Not Reservable"), schedule("2", "Not Available"),
                schedule("all", "Not Available", end = past), schedule("6", "Not Available")),
        )
        // Trace: 3 is Not Reservable and is offered. 1 is Open but has a current Not Reservable
        // schedule, so it is offered. 2 also has a Not Available schedule and is dropped. 4 is Not
        // Available, 5 is not scan-and-pay, and 6 has a Not Available schedule, so all three are
        // dropped. The ended all schedule has no effect. The result comes back with 1 before 3.
        assertEquals(listOf("1", "3"), data.getAvailableSPCyravia().map { it.campsiteId })
        assertEquals("Reservable", data.openSeason?.type)
    }

    @Test
    fun walkInSeasonOffersEverySiteNotMarkedNotAvailable() {
        val data = ScanAndPayData(
            cyravia = listOf(site("2", "Open"), site("1", "Not Reservable"), site("3", "Open"), site("4", "Not Available")),
            seasons = listOf(ScanAndPayDataSeason("w", "Walk In", "F1", past, future)),
            schedules = listOf(schedule("all", "Not Reservable"), schedule("3", "Not Available")),
        )
        // In a walk-in season, status Open or Not Reservable is enough; 3 is dropped by its Not
        // Available schedule and 4 by its status. The result comes back with 1 before 2.
        assertEquals(listOf("1", "2"), data.getAvailableSPCyravia().map { it.campsiteId })
    }

    @Test
    fun noCurrentSeasonAndTaxesSumOnlyCurrentMatchingRates() {
        val data = ScanAndPayData(
            seasons = listOf(ScanAndPayDataSeason("old", "Walk In", "F1", longAgo, past)),
            taxes = listOf(
                ScanAndPayDataTax("t1", "F1", "", "state", 0.05, past, future),
                ScanAndPayDataTax("t2", "F1", "rv", "county", 0.02, past, future),
                ScanAndPayDataTax("t3", "F1", "tent", "tent", 0.5, past, future),
                ScanAndPayDataTax("t4", "F1", "", "expired", 0.3, longAgo, past),
            ),
        )
        assertNull(data.openSeason)
        // RV: the blank-type state tax 0.05 plus the rv tax 0.02, matched regardless of case,
        // gives 0.07; the tent tax and the expired tax are left out. A cabin gets only the
        // blank-type 0.05.
        assertEquals(0.07, data.getTax("RV"), 1e-9)
        assertEquals(0.05, data.getTax("cabin"), 1e-9)
    }
}
