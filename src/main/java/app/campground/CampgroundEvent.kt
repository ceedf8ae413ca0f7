package app.campground

import android.os.Bundle

/** A one-off step of the campground photos page. */
sealed class CampgroundEvent

/** Opens the gallery at the photo in [bundle]. */
data class ShowRatesEvent(val items: List<Any>, val bundle: Bundle) : CampgroundEvent()

object ScrollToTop : CampgroundEvent()
