package app.search.ui2

import app.passes.PassPdfDownload
import app.passes.PassTab
import app.reservation.order.ReservationStartComparator
import com.seltalor.r1smobile.model.FacilityPass
import com.seltalor.r1smobile.model.OfflinePayment
import com.seltalor.r1smobile.model.OrderLottery
import com.seltalor.r1smobile.model.ReservationBase
import com.seltalor.r1smobile.model.ReservationPass
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Returns a new list sorted by start date, with year separators (e.g. "2025") inserted
 * wherever the year differs from the previous one (starting from the current year).
 * Does not mutate the input list.
 */
fun groupByYear(list: List<Any>, isReverseSorted: Boolean): ArrayList<Any> {
    val sortedList = list.sortedWith(ReservationStartComparator(isReverseSorted))
    val result = ArrayList<Any>()
    // Starts at the current year, so items in the current year get no separator before them.
    // Example: current year 2025, items from 2025, 2025, 2026 give [a, b, "2026", c].
    var year = Calendar.getInstance().get(Calendar.YEAR)
    for (item in sortedList) {
        val calendar = Calendar.getInstance()
        // Items with no start date, or of other types, fall back to now and so group under the
        // current year.
        val startDate =
            when (item) {
                is OrderLottery -> item.startDate ?: Date()
                is ReservationBase -> item.reservationStart
                is OfflinePayment -> item.checkInDate ?: Date()
                is ReservationPass -> item.validFrom ?: Date()
                else -> Date()
            }
        calendar.time = startDate
        if (year != calendar.get(Calendar.YEAR)) {
            year = calendar.get(Calendar.YEAR)
            result.add(year.toString())
        }
        result.add(item)
    }
    return result
}

/**
 * Attaches FacilityPass data to ReservationPasses and triggers PDF downloads for active passes.
 * The PDF download runs on Dispatchers.IO.
 *
 * @param list Reservations and passes.
 * @param facilities Map of facility ID to FacilityPass.
 * @return The reservations and passes from the list, with facilities attached to the passes.
 */
suspend fun attachFacilities(
    list: List<Any?>?,
    facilities: Map<String?, FacilityPass>?
): List<Any?> {
    val filteredList = ArrayList<Any?>()
    if (list == null) {
        return filteredList
    }
    // Items that are neither ReservationBase nor ReservationPass, including nulls, are dropped.
    for (item in list) {
        if (item is ReservationBase) {
            filteredList.add(item)
        } else if (item is ReservationPass) {
            // A null map or an unknown id sets facility to null, replacing any earlier value.
            item.facility = facilities?.get(item.facilityId)
            filteredList.add(item)
            if (item.isActive) {
                // withContext suspends until the block finishes, so active passes are handled one
                // after another before the loop moves on.
                withContext(Dispatchers.IO) { PassPdfDownload.download(item) }
            }
        }
    }
    return filteredList
}

/**
 * Filters the reservations by page (upcoming, past, cancelled).
 */
fun filterByPage(list: List<Any?>?, page: PassTab): ArrayList<Any?> {
    val reservationList = ArrayList<Any?>()
    if (list == null) {
        return reservationList
    }
    // Every element must be a ReservationBase; anything else, including null, makes the cast
    // throw.
    val typedList =
        list.map { it as ReservationBase }.filter { it.isReservationType }
    for (reservation in typedList) {
        when (page) {
            PassTab.CANCELLED ->
                if (reservation.isCancelled) {
                    reservationList.add(reservation)
                }

            // Cancelled reservations are kept out of PAST and the default tab, so each one appears
            // under exactly one tab.
            PassTab.PAST ->
                if (reservation.isPast && !reservation.isCancelled) {
                    reservationList.add(reservation)
                }

            else ->
                if (!reservation.isPast && !reservation.isCancelled) {
                    reservationList.add(reservation)
                }
        }
    }
    return reservationList
}
