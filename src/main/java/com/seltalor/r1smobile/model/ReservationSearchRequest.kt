/*
 * Serializable body for a paged reservation search: start offset, page size (default 50), optional
 * dates written by DefaultDateSerializer as start_date and end_date, an optional cancelled filter,
 * and sort order.
 */
package com.seltalor.r1smobile.model

import com.seltalor.r1smobile.utilities.dates.serializers.DefaultDateSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.util.Date

@Serializable
data class ReservationSearchRequest(
    var start: Int = 0,
    var size: Int = 50,
    @SerialName("start_date") @Serializable(with = DefaultDateSerializer::class) var startDate: Date? = null,
    @SerialName("end_date") @Serializable(with = DefaultDateSerializer::class) var endDate: Date? = null,
    var cancelled: Boolean? = null,
    var sort: String = "desc"
) {
    /**
     * invoke maps limit to size, endAfter to startDate and endBefore to endDate, and always leaves
     * start at 0.
     */
    companion object {
        /** A page of [limit] reservations ending after [endAfter] and before [endBefore], sorted by [sortBy]. */
        operator fun invoke(limit: Int, cancelled: Boolean? = null, endAfter: Date? = null, endBefore: Date? = null, sortBy: String = "desc") =
            ReservationSearchRequest(size = limit, startDate = endAfter, endDate = endBefore, cancelled = cancelled, sort = sortBy)
    }
}
