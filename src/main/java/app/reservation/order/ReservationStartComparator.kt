/*
 * Comparator over mixed reservation records that always puts OfflinePayment entries ahead of other
 * types. It then orders by each type's start date, treating missing dates as the earliest.
 */
package app.reservation.order

import com.seltalor.r1smobile.model.OfflinePayment
import com.seltalor.r1smobile.model.OrderLottery
import com.seltalor.r1smobile.model.ReservationBase
import com.seltalor.r1smobile.model.ReservationPass
import java.util.Comparator

class ReservationStartComparator(
    @JvmField val ascending: Boolean
) : Comparator<Any> {

    override fun compare(object1: Any?, object2: Any?): Int {

        if (object1 is OfflinePayment && object2 !is OfflinePayment) {
            return -1
        }

        if (object1 !is OfflinePayment && object2 is OfflinePayment) {
            return 1
        }

        // Types outside these four get a null date. The when takes the first matching branch, so
        // OrderLottery is tested before ReservationBase.
        val obj1StartDate = when (object1) {
            is OrderLottery -> object1.startDate
            is ReservationBase -> object1.reservationStart
            is OfflinePayment -> object1.checkInDate
            is ReservationPass -> object1.validFrom
            else -> null
        }

        val obj2StartDate = when (object2) {

            is OrderLottery -> object2.startDate
            is ReservationBase -> object2.reservationStart
            is OfflinePayment -> object2.checkInDate
            is ReservationPass -> object2.validFrom
            else -> null
        }

        when {
            // Equal dates, or two missing ones, compare as 0.
            obj2StartDate == obj1StartDate -> {
                return 0
            }
            // A missing date sorts as the earliest date (true puts later dates first, see
            // groupByYear's isReverseSorted), so its position depends only on ascending.
            obj1StartDate == null -> {
                return if (ascending) 1 else -1
            }
            obj2StartDate == null -> {
                return if (ascending) -1 else 1
            }
            // Example: with obj1 in March and obj2 in January, true falls through to -1 so March
            // sorts first, while false returns 1 so January does.
            obj2StartDate != null && obj1StartDate != null && obj1StartDate.after(obj2StartDate) -> {
                if (!ascending) {
                    return 1
                }
            }
            // Reached only when obj1 is before obj2. True returns 1 to put obj2 first, and false
            // falls through to -1.
            ascending -> {
                return 1
            }
        }
        return -1
    }
}
