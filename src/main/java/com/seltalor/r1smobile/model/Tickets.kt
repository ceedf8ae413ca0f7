/*
 * Derives rating display values from a Tour's text rating count, finds one tour's availability on
 * one day, and defines booking and fee model codes.
 */
package com.seltalor.r1smobile.model


import com.seltalor.r1smobile.utilities.buildRating
import com.seltalor.r1smobile.utilities.orZero

val Tour.hasRatings: Boolean get() = numberOfRatings?.toIntOrNull().orZero() > 0
val Tour.ratingValue: CharSequence get() = buildRating(averageRating, numberOfRatings?.toIntOrNull())
val Tour.ratingContentDescription: String get() = "${numberOfRatings ?: 0}  ratings"

/**
 * Yields null when the date key or tour id key, or either map, is missing.
 */
fun FacilityMonthAvailabilityResponse.getTourDayAvailability(keyDate: String, tourId: String) =
    facilityAvailabilitySummaryViewByLocalDate?.get(keyDate)?.tourAvailabilitySummaryViewByTourId?.get(tourId)

const val TICKET_STANDARD_BOOKING = "STANDARD"
// Ticket fee model type
const val TICKET_FEE_PER_TRANSACTION = "TRANSACTION"
const val TICKET_FEE_PER_TICKET = "TICKET"
