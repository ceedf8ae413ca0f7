package app.selectors

import com.seltalor.r1smobile.model.Tour

/** Sort key of a tour list: kind 8 its availability label, any other kind its name. */
class TourSelector(private val kind: Int) : (Tour) -> Comparable<*>? {
    override fun invoke(tour: Tour): Comparable<*>? = if (kind == 8) tour.availabilityLabel else tour.tourName
}
