/*
 * Receives flow values and writes each into CampgroundViewModel state, with kind choosing the
 * expected type and the field it sets. Kind 2 does the most work. It stores the rates and picks a
 * season rate for the latest search request. It then checks whether the requested start and end
 * dates fall inside rate seasons, launches showAvailabilityMessages in viewModelScope and then
 * calls applyFilters. A value of the wrong type for its kind fails the cast with a
 * ClassCastException.
 */
package app.cyravia

import androidx.lifecycle.viewModelScope
import app.ui2.CampsiteSearchUtils
import com.seltalor.r1smobile.api.searchAPI
import com.seltalor.r1smobile.model.AccountData
import com.seltalor.r1smobile.model.CampgroundAvailabilityData
import com.seltalor.r1smobile.model.GetCampgroundResponse
import com.seltalor.r1smobile.model.GetCyraviaResponse
import com.seltalor.r1smobile.model.GetRatesResponse
import com.seltalor.r1smobile.model.Rate
import com.seltalor.r1smobile.utilities.dates.parseDateStringUTC
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.Date

class CampgroundFlowCollector(val receiver: CampgroundViewModel, val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {

        when (kind) {
            0 -> {
                receiver.account = value as AccountData
            }
            1 -> {
                val response = value as GetCampgroundResponse
                receiver.campground = response.campground
                response.campground?.facilityType
            }
            2 -> {
                // A null ratesList becomes an empty list, which skips all the season checks but
                // still reaches applyFilters.
                val rates = (value as GetRatesResponse).ratesList ?: emptyList()
                receiver.cyravia = rates

                if (rates.isNotEmpty()) {
                    val searchReq = searchAPI.getLatestSearchRequest()

                    receiver.rates = CampsiteSearchUtils.findSeasonRate(searchReq, receiver.cyravia)

                    var maxLengthOfStayDefined = false
                    var dateIssueFound = false

                    if (searchReq.startDate != null && searchReq.endDate != null) {
                        // Both strings are non-null here, so the current time is used only if
                        // parsing yields null.
                        val startDate = searchReq.startDate?.let { parseDateStringUTC(it) } ?: Date()
                        val endDate = searchReq.endDate?.let { parseDateStringUTC(it) } ?: Date()
                        var dateWithinRate = false
                        var anotherDateWithinRate = false
                        val applicableRates: MutableList<Rate> = mutableListOf()

                        // Each flag latches at the first season containing its date, so
                        // applicableRates gets at most two entries. If one rate covers both dates,
                        // it is added twice in the same iteration, which is why the two-rate check
                        // below compares the entries. For example, with seasons Jan 1 to Mar 31
                        // and May 1 to Sep 30, a Mar 30 start adds the first rate and a May 2 end
                        // adds the second.
                        for (rate in receiver.cyravia) {
                            if (rate.seasonStart == null || rate.seasonEnd == null)
                                continue

                            if (!dateWithinRate) {
                                dateWithinRate = startDate >= rate.seasonStart && startDate <= rate.seasonEnd
                                if (dateWithinRate)
                                    applicableRates.add(rate)
                            }

                            if (!anotherDateWithinRate) {
                                anotherDateWithinRate = endDate >= rate.seasonStart && endDate <= rate.seasonEnd
                                if (anotherDateWithinRate)
                                    applicableRates.add(rate)
                            }

                            if (dateWithinRate && anotherDateWithinRate)
                                break
                        }
                        // Set when either date lies outside every dated season or no season rate
                        // was found for the search.
                        if (!dateWithinRate || !anotherDateWithinRate || receiver.rates == null) {
                            maxLengthOfStayDefined = true
                        }

                        // Two distinct rates mean the stay crosses seasons; if the seasons leave a
                        // gap and start differs from end, this clears maxLengthOfStayDefined and
                        // flags a date issue.
                        if (applicableRates.size == 2 && applicableRates[0] != applicableRates[1]) {
                            val cal3 = Calendar.getInstance()
                            val cal2 = Calendar.getInstance()

                            // Orders the pair so cal2 holds the end of the earlier season and cal3
                            // the start of the later one.
                            if (applicableRates[0].seasonStart!! <= applicableRates[1].seasonStart) {
                                cal2.time = applicableRates[0].seasonEnd ?: Date()
                                cal3.time = applicableRates[1].seasonStart ?: Date()
                            } else {
                                cal2.time = applicableRates[1].seasonEnd ?: Date()
                                cal3.time = applicableRates[0].seasonStart ?: Date()
                            }

                            // With the extra day, back-to-back seasons leave no gap: an end of Mar
                            // 31 becomes Apr 1, which equals an Apr 1 start. An Apr 1 compared
                            // with a May 1 start counts as a gap.
                            cal2.add(Calendar.DAY_OF_YEAR, 1)

                            // Compares year first, then day of year, so the time of day never
                            // affects the result.
                            val seasonGap = cal2.get(Calendar.YEAR) < cal3.get(Calendar.YEAR) ||
                                (cal2.get(Calendar.YEAR) == cal3.get(Calendar.YEAR) &&
                                    cal2.get(Calendar.DAY_OF_YEAR) < cal3.get(Calendar.DAY_OF_YEAR))

                            // A single-day stay, where start equals end, never raises a date issue
                            // from a season gap.
                            if (endDate.time != startDate.time && seasonGap) {
                                maxLengthOfStayDefined = false
                                dateIssueFound = true
                            }
                        }
                    }

                    // A campground name containing Unavailable, in any letter case, flags a date
                    // issue whatever the date checks found.
                    if (receiver.campgroundName.contains("Unavailable", ignoreCase = true)) {
                        dateIssueFound = true
                    }

                    // Launched as a separate coroutine, so emit returns without waiting for the
                    // messages to be shown.
                    receiver.viewModelScope.launch {
                        receiver.showAvailabilityMessages(maxLengthOfStayDefined, dateIssueFound)
                    }
                }

                receiver.applyFilters()
                Unit
            }
            3 -> {
                // A null availability map is stored as an empty map.
                receiver.availabilityByDate =
                    (value as CampgroundAvailabilityData).cyravia ?: emptyMap<Any, Any>()
                Unit
            }
            else -> {
                val cyravia = (value as GetCyraviaResponse).cyravia
                // If two cyravia share an id, the later one replaces the earlier.
                receiver.campsiteMap = cyravia.associateBy { it.campsiteId }
                Unit
            }
        }
    }
}
