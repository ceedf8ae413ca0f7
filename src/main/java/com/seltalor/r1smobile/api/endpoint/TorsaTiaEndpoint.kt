package com.seltalor.r1smobile.api.endpoint

/**
 * Each subclass builds its path from its constructor arguments; as data classes, two endpoints
 * with the same arguments compare equal.
 */
sealed class TorsaTiaEndpoint : Endpoint() {

    abstract override val path: String

    /**
     * GET ▸ /api/torsatia/reservation/{reservationId}
     * Returns the details of a timed entry reservation.
     *
     * @param reservationId The unique ID of the reservation.
     */
    data class GetTorsaTiaReservation(private val reservationId: String) : TorsaTiaEndpoint() {
        /**
         * Arguments are interpolated without URL encoding, so callers must pass values that are
         * already valid in a path segment.
         */
        override val path: String
            get() = "/api/torsatia/reservation/$reservationId"
    }

    /**
     * GET ▸ /api/torsatia/orderDetails?reservationId={reservationId}
     * Returns the order details related to a timed entry reservation.
     *
     * @param reservationId The unique ID of the reservation.
     */
    data class GetOrderDetails(private val reservationId: String) : TorsaTiaEndpoint() {
        override val path: String
            get() = "/api/torsatia/orderDetails?reservationId=$reservationId"
    }

    /**
     * GET ▸ /api/torsatia/facility/{facilityId}/reservations/{reservationId}/tickets
     * Retrieves the tickets associated with a specific reservation.
     *
     * @param facilityId The ID of the facility.
     * @param resId The unique ID of the reservation.
     */
    data class GetReservedTickets(
        private val facilityId: String,
        private val resId: String,
    ) : TorsaTiaEndpoint() {
        override val path: String
            get() = "/api/torsatia/facility/$facilityId/reservations/$resId/tickets"
    }

    /**
     * GET ▸ /api/torsatia/availability/facility/{facilityId}/farthest
     * Returns the farthest dates that are open for a timed entry reservation.
     *
     * @param facilityId The ID of the facility.
     */
    data class GetTorsaTiaFarthestDates(private val facilityId: String) : TorsaTiaEndpoint() {
        override val path: String
            get() = "/api/torsatia/availability/facility/$facilityId/farthest"
    }

    /**
     * GET ▸ /api/torsatia/availability/facility/{id}?date={date}
     * Retrieves the timed entry availability for a specific facility and date.
     *
     * @param id The ID of the facility.
     * @param date Date string for which availability is being checked.
     */
    data class GetFacilityDateAvailability(
        private val id: String,
        private val date: String,
    ) : TorsaTiaEndpoint() {

        /**
         * date is passed through exactly as given; no format is checked here.
         */
        override val path: String
            get() = "/api/torsatia/availability/facility/$id?date=$date"
    }

    /**
     * GET ▸ /api/torsatia/facility/{id}/pricing/view
     * Returns information about the prices related to a facility.
     *
     * @param id The unique ID of the park
     */
    data class GetFacilityToursPricing(private val id: String) : TorsaTiaEndpoint() {
        override val path: String
            get() = "/api/torsatia/facility/$id/pricing/view"
    }

    /**
     * GET ▸ /api/torsatia/availability/facility/{id}/monthlyAvailabilitySummaryView
     * Retrieves the monthly availability summary for timed entry reservations at a specific facility,
     * optionally scoped by tour.
     *
     * @param id : the park ID
     * @param year : query parameter year
     * @param month : query parameter month
     * @param tourId: tour ID
     */
    data class GetFacilityMonthAvailability(
        private val id: String,
        private val year: Int,
        private val month: Int,
        private val tourId: String? = null,
    ) : TorsaTiaEndpoint() {
        override val path: String
            get() {
                // A null tourId adds nothing, so the tourId parameter is left out rather than sent
                // empty. The leading "&" works only because the query string is already started
                // below.
                val tour = tourId?.let { "&tourId=$it" } ?: ""
                // year and month are written as plain integers with no zero padding: month 3 gives
                // "month=3", not "month=03". inventoryBucket is always FIT.
                return "/api/torsatia/availability/facility/$id/monthlyAvailabilitySummaryView?year=$year&month=${month}&inventoryBucket=FIT" + tour
            }

    }

    /**
     * GET ▸ /api/timedentrycontent/facility/{id}/tour
     * Returns the timed entry tours of a specific park.
     *
     * @param id The unique ID of the park
     */
    data class GetFacilityTours(private val id: String) : TorsaTiaEndpoint() {
        override val path: String
            get() = "/api/timedentrycontent/facility/$id/tour"
    }

    /**
     * GET ▸ /api/timedentrycontent/facility/{id}
     * Returns detailed information about a specific park.
     *
     * @param id The unique ID of the park
     */
    data class GetFacility(private val id: String) : TorsaTiaEndpoint() {
        override val path: String
            get() = "/api/timedentrycontent/facility/$id"
    }

    /**
     * GET ▸ /api/timedentrycontent/facility/{facilityId}/lotteryInstances?eid={tourId}
     * Returns lottery instances for a timed entry tour at a specific park.
     *
     * @param facilityId The unique ID of the park
     * @param tourId The unique ID of the tour
     */
    data class GetTourLotteryInstance(
        private val facilityId: String,
        private val tourId: String,
    ) : TorsaTiaEndpoint() {
        /**
         * The tour ID is sent under the query name "eid".
         */
        override val path: String
            get() = "/api/timedentrycontent/facility/$facilityId/lotteryInstances?eid=$tourId"
    }

}
