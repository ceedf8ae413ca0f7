/*
 * Keeps one replaceable CampingAPIImpl instance behind three accessors, and turns an availability
 * request's start date into a UTC month-start string.
 */
package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.model.CampingAvailabilityRequestData
import com.seltalor.r1smobile.utilities.dates.formatNewAvailAPIDateStrUTC
import com.seltalor.r1smobile.utilities.dates.parseDateStringUTC
import com.seltalor.r1smobile.utilities.dates.startOfMonthUTC
@get:JvmName("campingAPIInstance")
@set:JvmName("campingAPIInstance")
internal var CampingAPI  = CampingAPIImpl()

internal val campingAPI get() = CampingAPI

@JvmName("campingAPIFunction")
internal fun getCampingAPI() = CampingAPI

/**
 * Returns null when startDate is null or parseDateStringUTC yields null; otherwise the date is
 * moved to the first of its month in UTC before formatting.
 */
internal fun CampingAvailabilityRequestData.formattedDate(): String? {
    return this.startDate?.let {
        it.parseDateStringUTC()?.startOfMonthUTC()?.formatNewAvailAPIDateStrUTC()
    }
}
