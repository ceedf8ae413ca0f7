package extensions

import com.seltalor.r1smobile.model.Lottery
import lotterystatus.LotteryStatus
import java.util.Date

/** Upcoming before the lottery opens, open until it closes, closed after; null without both dates. */
fun lotteryStatus(lottery: Lottery, now: Date = Date()): LotteryStatus? {
    val openAt = lottery.openAt ?: return null
    val closeAt = lottery.closeAt ?: return null
    return when {
        now.before(openAt) -> LotteryStatus.UPCOMING
        now.after(closeAt) -> LotteryStatus.CLOSED
        else -> LotteryStatus.OPEN
    }
}
