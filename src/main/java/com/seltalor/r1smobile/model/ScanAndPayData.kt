/*
 * Holds a deserialized scan-and-pay snapshot of a campground, its campsites, fee template,
 * seasons, schedules and taxes, and derives views from it that depend on today's date. Each query
 * checks the current date against the season, schedule and tax ranges with isBetween, so the same
 * data can give different results on different days. getAvailableSPCyravia checks scan-and-pay
 * sites against running walk-in seasons and per-site schedules, openSeason picks a running season,
 * and getTax adds up the applicable tax amounts.
 */
package com.seltalor.r1smobile.model

import com.seltalor.r1smobile.utilities.LogHelper
import com.seltalor.r1smobile.utilities.dates.isBetween
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.util.Date

@Serializable
data class ScanAndPayData(
    var campground: Campground? = null,
    var cyravia: List<Campsite>? = null,
    @SerialName("fee_template") var feeTemplate: ScanAndPayDataFeeTemplate? = null,
    var seasons: List<ScanAndPayDataSeason>? = null,
    var schedules: List<ScanAndPayDataSchedule>? = null,
    var taxes: List<ScanAndPayDataTax>? = null
): java.io.Serializable {
    /**
     * Returns null when no campsite list was loaded; otherwise keeps only sites whose scanAndPay
     * is exactly true (a null flag is excluded), sorted by campsiteName.
     */
    private fun getSPCyravia(): List<Campsite>? {
        val cyravia = cyravia ?: return null
        return cyravia.filter { it.scanAndPay == true }.sortedBy { it.campsiteName }
    }

    fun getAvailableSPCyravia(): List<Campsite> {
        val scanAndPayCyravia: List<Campsite>? = getSPCyravia()
        // Walk-in seasons that are running right now
        val walkInDates = (seasons?.filter { isBetween(Date(), it.startDate, it.endDate) } ?: listOf())
            .filter { it.type == "Walk In" }
        // Despite the variable name, this keeps every site whose own status is anything other than
        // "Not Available".
        val notAvailableSites: List<Campsite>? = scanAndPayCyravia?.filter {
            it.campsiteStatus != "Not Available"
        }
        val activeCyravia = mutableListOf<Campsite>()
        if (notAvailableSites != null) {
            for (site in notAvailableSites) {
                // A schedule applies when its facility matches, its campsiteId matches or is
                // "all", and today falls in its range; a null schedules list gives an empty list.
                val scheduleDates = schedules?.filter {
                    it.facilityId == site.facilityId &&
                            (it.campsiteId == site.campsiteId || it.campsiteId == "all") && isBetween(Date(), it.startDate, it.endDate)
                } ?: listOf()
                // While a walk-in season is running, any remaining site qualifies unless a current
                // schedule marks it "Not Available", whatever the site's own status.
                if (walkInDates.isNotEmpty()) {
                    if (scheduleDates.firstOrNull { it.status == "Not Available" } == null)
                        activeCyravia.add(site)
                } else {
                    if (site.campsiteStatus == "Not Reservable" || site.campsiteStatus == "Not Reservable Management") {
                        if (scheduleDates.firstOrNull { it.status == "Not Available" } == null)
                            activeCyravia.add(site)
                    } else if (site.campsiteStatus == "Open" || site.campsiteStatus == "Available") {
                        val notAvailableDates = scheduleDates.count { it.status == "Not Available" }
                        val notReservableDates = scheduleDates.count { it.status == "Not Reservable" }
                        if (notAvailableDates == 0 && notReservableDates > 0)
                            activeCyravia.add(site)
                    }
                }
            }
        }
        // If the sort throws, the error is logged and the list is returned unsorted.
        return try {
            activeCyravia.sortedWith { first, second -> compareValues(first.campsiteName, second.campsiteName) }
        } catch (ex: Exception) {
            LogHelper.print("sortCyravia", ex)
            activeCyravia
        }
    }

    val openSeason: ScanAndPayDataSeason?
        get() {
            var openSeason: ScanAndPayDataSeason? = null
            // When seasons overlap, the first running one in list order wins; null if none is
            // running or seasons is null.
            seasons?.let {
                for (season in it) {
                    if (isBetween(Date(), season.startDate, season.endDate)) {
                        openSeason = season
                        break
                    }
                }
            }
            return openSeason
        }

    /**
     * Taxes with a blank siteType apply to every site type, and the match is case-insensitive; all
     * current matching amounts add up, so 5.0 and 2.5 give 7.5, and no match gives 0.0.
     */
    fun getTax(siteType: String?): Double {
        var rate = 0.0
        taxes?.let {
            for (tax in it) {
                if (tax.siteType.isBlank() ||
                    tax.siteType.equals(siteType, ignoreCase = true)
                ) {
                    if (isBetween(Date(), tax.startDate, tax.endDate))
                        rate += tax.amount
                }
            }
        }
        return rate
    }
}
