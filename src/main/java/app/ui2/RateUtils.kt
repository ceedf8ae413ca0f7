package app.ui2

import com.seltalor.r1smobile.model.Rate
import com.seltalor.r1smobile.model.SearchRequestData
import com.seltalor.r1smobile.utilities.dates.parseDateStringUTC

object RateUtils {
    /** The rate season that covers the search's start date; the first rate when there is no date or no season covers it. */
    fun selectRate(request: SearchRequestData?, rates: List<Rate>): Rate? {
        val start = request?.startDate?.parseDateStringUTC() ?: return rates.firstOrNull()
        return rates.firstOrNull { rate ->
            val from = rate.seasonStart
            val to = rate.seasonEnd
            from != null && to != null && !start.before(from) && !start.after(to)
        } ?: rates.firstOrNull()
    }
}
