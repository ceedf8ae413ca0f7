/*
 * Maps each venue-content request to its server path, with one subtype per request and the ids and
 * query values it needs held as constructor properties. A caller picks a subtype, and its path
 * getter rebuilds the string from those properties on every read, so query parameters travel
 * inside the path itself.
 */
package com.seltalor.r1smobile.api.endpoint

import com.seltalor.r1smobile.utilities.dates.formatYearMonthDateWithoutTimeZone
import java.util.Date

sealed class VenuesEndpoint : Endpoint(){

    /**
     * Re-declared abstract so every subtype must supply its own path, which each one here does
     * with a getter rather than a stored string.
     */
    abstract override val path: String

    /**
     * Takes no arguments, so one shared object serves every call, and CreateReservation works the
     * same way.
     */
    data object GetReservationPrice: VenuesEndpoint(){
        override val path: String
            get() = "/api/venuecontent/reservations/price"
    }

    data object CreateReservation: VenuesEndpoint(){
        override val path: String
            get() = "/api/venuecontent/reservations"
    }

    data class GetVenues(private val id: String): VenuesEndpoint(){
        override val path: String
            get() = "/api/venuecontent/facilities/$id/venues"
    }

    data class GetVenueFees(private val id: String): VenuesEndpoint(){
        override val path: String
            get() = "/api/venuecontent/venues/$id/fees"
    }

    data class GetVenueSeason(private val id: String): VenuesEndpoint(){
        override val path: String
            get() = "/api/venuecontent/venues/$id/seasons"
    }

    data class GetVenue(private val id: String): VenuesEndpoint(){
        override val path: String
            get() = "/api/venuecontent/venues/$id"
    }

    data class GetVenueFacility(private val id: String): VenuesEndpoint(){
        override val path: String
            get() = "/api/venuecontent/facilities/$id"
    }

    /**
     * Year and month go in as plain integers, so month 3 yields "month=3", with no zero padding
     * and no range check.
     */
    data class GetVenueMonthlyAvailability(private val id: String,  private val year: Int, private val month: Int): VenuesEndpoint(){
        override val path: String
            get() = "/api/venuecontent/venues/$id" + "/availability/monthly?year=$year&month=$month"
    }

    data class GetFacilityMonthlyAvailability(private val id: String, private val year: Int, private val month: Int): VenuesEndpoint(){
        override val path: String
            get() = "api/venuecontent/facilities/$id" + "/availability/monthly?year=$year&month=$month"
    }

    /**
     * A null date ends up as the literal "null" in the query.
     */
    data class GetVenueAvailability(private val id: String, private val date: Date?): VenuesEndpoint(){
        /**
         * The query value comes from the formatYearMonthDateWithoutTimeZone extension, so its date
         * format is set there rather than in this class.
         */
        override val path: String
            get() = "/api/venuecontent/venues/$id" + "/availability?date=${date?.formatYearMonthDateWithoutTimeZone()}"
    }
}
