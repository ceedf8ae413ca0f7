package booking.rates

import booking.list.OptionItem
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.utilities.dates.formatMonthNameDayYear
import com.seltalor.r1smobile.utilities.formatToMoney
import com.seltalor.r1smobile.utilities.titleCased

/** The rate grid of the seasons tab: option rows in two columns. */
class RateList(val items: ArrayList<Any?>)

/** The booking windows of a campground's seasons. */
typealias CampgroundConfig = BookingWindowsBuilder

/**
 * One full-width row per season (its dates and label), then one row per site type with its
 * nightly or per-person fee.
 */
fun FacilityRatesBuilder.build(): RateList {
    val items = ArrayList<Any?>()
    rates.forEach { rate ->
        val label = FacilityRatesBuilder.SEASON_OPTIONS[rate.seasonType.orEmpty()] ?: rate.seasonType.orEmpty()
        val dates = "${rate.seasonStart?.formatMonthNameDayYear().orEmpty()} - ${rate.seasonEnd?.formatMonthNameDayYear().orEmpty()}"
        items.add(OptionItem("$dates ($label)", R.style.TextAppearance_DetailSeasonHeader, horizontalSpanSize = 2))
        rate.rateMap.orEmpty().values.forEach { template ->
            val fee = template.perNight?.takeIf { it > 0.0 } ?: template.perPerson ?: 0.0
            items.add(OptionItem(template.templateName?.titleCased().orEmpty(), R.style.TextAppearance_DetailSeasonDates))
            items.add(OptionItem(fee.formatToMoney(), R.style.TextAppearance_AmenityList))
        }
    }
    return RateList(items)
}
