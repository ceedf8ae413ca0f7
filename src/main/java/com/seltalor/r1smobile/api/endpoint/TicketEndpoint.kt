/*
 * Builds ticketing API paths from caller-supplied identifiers. Each route is a data class that
 * keeps its ids private and interpolates them into the path on every read, so two instances with
 * equal arguments are equal and yield the same path. Query parameters are written straight into
 * the path string rather than passed separately.
 */
package com.seltalor.r1smobile.api.endpoint

sealed class TicketEndpoint : Endpoint() {

    abstract override val path: String

    data class GetTour(private val id: String) : TicketEndpoint() {
        override val path: String get() = "/api/ticket/tour/$id"
    }

    data class GetTicketReservation(private val reservationId: String) : TicketEndpoint() {
        override val path: String get() = "/api/ticket/reservation/$reservationId"
    }

    data class GetFacility(private val id: String) : TicketEndpoint() {
        override val path: String get() = "/api/ticket/facility/$id"
    }

    data class GetFacilityDateAvailability(
        private val id: String,
        private val date: String,
    ) : TicketEndpoint() {
        /**
         * The date is inserted exactly as given, so callers must pass it already formatted the way
         * the server expects.
         */
        override val path: String
            get() = "/api/ticket/availability/facility/$id?date=$date"
    }

    data class GetFacilityFarthestDates(private val facilityId: String) : TicketEndpoint() {
        override val path: String get() = "/api/ticket/availability/facility/$facilityId/farthest"
    }

    data class GetReservedTickets(
        private val facilityId: String,
        private val resId: String,
    ) : TicketEndpoint() {
        /**
         * Tickets are addressed under both the facility and the reservation; for example,
         * facilityId "f1" and resId "r9" give /api/ticket/facility/f1/reservations/r9/tickets.
         */
        override val path: String
            get() = "/api/ticket/facility/$facilityId/reservations/$resId/tickets"
    }

    data class GetFacilityMonthAvailability(
        private val id: String,
        private val year: Int,
        private val month: Int,
    ) : TicketEndpoint() {
        /**
         * Month is written as a plain Int, so 7 appears as month=7 with no leading zero, and
         * inventoryBucket=FIT is fixed for every instance.
         */
        override val path: String
            get() = "/api/ticket/availability/facility/$id/monthlyAvailabilitySummaryView" +
                "?year=$year" +
                "&month=$month" +
                "&inventoryBucket=FIT"
    }

    data class GetFacilityTours(private val id: String) : TicketEndpoint() {
        override val path: String get() = "/api/ticket/facility/$id/tour"
    }

    data class GetFacilityToursPricing(private val id: String) : TicketEndpoint() {
        override val path: String get() = "/api/ticket/facility/$id/pricing/view"
    }

    data class GetTourLotteryInstance(
        private val facilityId: String,
        private val tourId: String,
    ) : TicketEndpoint() {
        /**
         * The tour id travels as the eid query parameter, not as a path segment.
         */
        override val path: String
            get() = "/api/ticket/facility/$facilityId/lotteryInstances?eid=$tourId"
    }

    data class GetTicketToursByGateway(private val gatewayId: String) : TicketEndpoint() {
        /**
         * This path and the next one begin without a leading slash, unlike the other paths in this
         * class.
         */
        override val path: String get() = "api/ticket/gateway/$gatewayId/tour"
    }

    data class GetTorsaTiaToursByGateway(private val gatewayId: String) : TicketEndpoint() {
        /**
         * Same gateway route shape as the one above, but under timedentrycontent instead of
         * ticket.
         */
        override val path: String get() = "api/timedentrycontent/gateway/$gatewayId/tour"
    }
}
