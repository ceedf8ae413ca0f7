/*
 * Derives display statuses for lotteries from their status string and time windows, compared with
 * the current clock, and holds a null check over the leading entries of an array.
 */
package app.ui2

import com.seltalor.r1smobile.model.Lottery
import com.seltalor.r1smobile.model.TourLottery
import com.seltalor.r1smobile.utilities.dates.isBetween
import com.seltalor.r1smobile.utilities.dates.parseDateStringUTC
import com.seltalor.r1smobile.utilities.dates.toTimeZoneUTC
import java.util.Date

fun getTourLotteryStatus(tourLottery: TourLottery): TourLotteryStatus {
    val status = tourLottery.status
    // Only these three status strings can yield ACTIVE; any other value gives INACTIVE whatever
    // the window.
    val isStatusValid = status in arrayOf("PENDING", "PENDING_REVIEW", "LotteryStatusActive")
    return if (isStatusValid &&
        Date().isBetween(tourLottery.applicationWindowStartTime, tourLottery.applicationWindowEndTime)
    ) {
        TourLotteryStatus.ACTIVE
    } else {
        TourLotteryStatus.INACTIVE
    }
}

/**
 * Checks run in a fixed order: a future displayAt hides the lottery with null, then a past closeAt
 * gives PAST, then a past openAt gives OPEN, and anything else, a missing openAt included, gives
 * FUTURE.
 */
fun getLotteryStatus(lottery: Lottery): PermitStatus? {
    val now = Date()
    val displayAt = lottery.displayAt
    if (displayAt != null) {
        // A displayAt that cannot be parsed does not hide the lottery.
        val parsedDate = displayAt.parseDateStringUTC(true)
        if (parsedDate != null && parsedDate.after(now)) {
            return null
        }
    }
    val closeAtDate = lottery.closeAt?.toTimeZoneUTC()
    if (closeAtDate != null && closeAtDate.before(now)) {
        return PermitStatus.PAST
    }
    val openAtDate = lottery.openAt?.toTimeZoneUTC()
    if (openAtDate != null && openAtDate.before(now)) {
        return PermitStatus.OPEN
    }
    return PermitStatus.FUTURE
}

/**
 * Throws on the first null among the first size entries, naming its index; a size larger than the
 * array gives an index error instead.
 */
fun checkElementsNotNull(size: Int, elements: Array<Any?>) {
    for (index in 0 until size) {
        if (elements[index] == null) {
            throw NullPointerException("at index $index")
        }
    }
}
