package lottery

import com.seltalor.r1smobile.model.Lottery

/** Orders lotteries by the time they open (kind 0) or close (kind 1), soonest first; missing times last. */
class LotteryComparator(private val kind: Int) : Comparator<Lottery> {
    override fun compare(a: Lottery, b: Lottery): Int {
        val first = if (kind == 0) a.openAt else a.closeAt
        val second = if (kind == 0) b.openAt else b.closeAt
        return compareValues(first?.time ?: Long.MAX_VALUE, second?.time ?: Long.MAX_VALUE)
    }
}
