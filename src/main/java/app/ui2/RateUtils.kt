package app.ui2

import com.seltalor.r1smobile.model.Rate
import com.seltalor.r1smobile.model.SearchRequestData

object RateUtils {
    /** The rate of the search's start date, today when it has none: the campsite screens' [CampsiteSearchUtils.findSeasonRate]. */
    fun selectRate(request: SearchRequestData?, rates: List<Rate>): Rate? =
        CampsiteSearchUtils.findSeasonRate(request ?: SearchRequestData(), rates)
}
