package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.model.CampgroundAvailabilityData
import com.seltalor.r1smobile.model.CampingAvailabilityRequestData
import com.seltalor.r1smobile.model.CampsiteAvailabilityData
import com.seltalor.r1smobile.utilities.dates.formatNewAvailAPIDateStrUTC
import com.seltalor.r1smobile.utilities.dates.parseDateStringUTC
import com.seltalor.r1smobile.utilities.dates.startOfMonthUTC
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import java.util.Date

abstract class CampingAPIImpl {
    abstract fun fetchCampgroundMonthlyAvailability(request: CampingAvailabilityRequestData, useCache: Boolean): Flow<CampgroundAvailabilityData>

    /*
        When the start date and the end date of the request fall in different months, the monthly availability is requested
        for the month of the start date and for the month of the end date, and the availabilities of every campsite are merged.
        Example:
        First month (startDate=2021-06-01)
        Campsite 000001: [2021-06-01: "Available", 2021-06-02: "Not Available", 2021-06-03:"Not Reservable"]
        Campsite 000002: [2021-06-01: "Available", 2021-06-02: "Not Available", 2021-06-03:"Not Reservable"]

        Second month (startDate=2021-07-01)
        Campsite 000001: [2021-07-01: "Available", 2021-07-02: "Not Available", 2021-07-03:"Not Reservable"]
        Campsite 000002: [2021-07-01: "Available", 2021-07-02: "Not Available", 2021-07-03:"Not Reservable"]

        and result should be this
        Campsite 000001: [2021-06-01: "Available", 2021-06-02: "Not Available", 2021-06-03:"Not Reservable", 2021-07-01: "Available", 2021-07-02: "Not Available", 2021-07-03:"Not Reservable"]
        Campsite 000002: [2021-06-01: "Available", 2021-06-02: "Not Available", 2021-06-03:"Not Reservable", 2021-07-01: "Available", 2021-07-02: "Not Available", 2021-07-03:"Not Reservable"]
     */
    private fun fetchMergedCampgroundMonthlyAvailability(request: CampingAvailabilityRequestData, useCache: Boolean) = flow {
        val startDate = request.startDate?.parseDateStringUTC()
        val endDate = request.endDate?.parseDateStringUTC()
        // Without a parsed start date, the current time is used, and the single-request path below
        // is only taken when this equals the end date's month start.
        val startMonthDate = startDate?.startOfMonthUTC() ?: Date()

        // without an end date, or when both dates are in the same month, make the request unmerged
        if (endDate == null || startMonthDate == endDate.startOfMonthUTC()) {
            // Only the first emitted value is taken and collection then stops.
            val item = fetchCampgroundMonthlyAvailability(request, useCache).first()
            emit(item)
            return@flow
        }

        // Only campgroundId and startDate are copied, so each sub-request has no end date and asks
        // for the one month of its start date. For 2021-06-28 to 2021-07-03 the requests use
        // 2021-06-28 and 2021-07-03.
        val firstMonthRequest = CampingAvailabilityRequestData().apply {
            campgroundId = request.campgroundId
            this.startDate = startDate?.formatNewAvailAPIDateStrUTC()
        }

        val firstMonthAvailability = fetchCampgroundMonthlyAvailability(firstMonthRequest, useCache).first()

        val secondMonthRequest = CampingAvailabilityRequestData().apply {
            campgroundId = request.campgroundId
            // endDate is non-null here because the null case returned above.
            this.startDate = endDate.formatNewAvailAPIDateStrUTC()
        }

        // The two months are fetched one after the other; a failure in either fails the whole
        // flow.
        val secondMonthAvailability = fetchCampgroundMonthlyAvailability(secondMonthRequest, useCache).first()

        // merge the cyravia of both months into the first month's result
        val newCyravia = mutableMapOf<String, CampsiteAvailabilityData>()
        newCyravia.putAll(firstMonthAvailability.cyravia.orEmpty())

        // Cyravia that exist only in the second month are added unchanged.
        secondMonthAvailability.cyravia.orEmpty().forEach { (campsiteKey, value) ->
            firstMonthAvailability.cyravia?.get(campsiteKey)?.let { existingCampsite ->
                val availabilities = mutableMapOf<String, String?>()
                availabilities.putAll(existingCampsite.availabilities.orEmpty())

                // get the existing availability for the month and merge it with the all other months availabilities
                value.availabilities?.forEach { (dateKey, value) ->
                    availabilities[dateKey] = value
                }

                // This changes the campsite object inside the first month's result rather than a
                // copy.
                existingCampsite.availabilities = availabilities
                newCyravia[campsiteKey] = existingCampsite
            } ?: newCyravia.put(campsiteKey, value)
        }

        // Apart from cyravia, every field of the result comes from the first month's response.
        firstMonthAvailability.cyravia = newCyravia

        emit(firstMonthAvailability)
    }
}
