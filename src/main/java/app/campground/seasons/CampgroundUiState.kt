package app.campground.seasons

import booking.rates.BookingWindows
import booking.rates.RateList

/** What the seasons tab shows. */
sealed class CampgroundUiState

/** Nothing loaded yet: the tab loads the campground of its arguments. */
object CampsiteNavigation : CampgroundUiState()

/** The seasons are loading. */
object CoroutineLambda : CampgroundUiState()

/** Another booking window was chosen: its summary. */
class CampingFiltersNavigation(val windowInfo: BookingWindows?) : CampgroundUiState()

val Idle: CampgroundUiState = CampsiteNavigation

val Loading: CampgroundUiState = CoroutineLambda

/** The loaded seasons: the summary of the chosen booking window, the window labels and the rates. */
fun CampgroundUiState(mainInfo: BookingWindows?, aggregateInfo: List<String>, retry: Int, rateList: RateList?): CampgroundUiState =
    ConfigSections(mainInfo, ArrayList(aggregateInfo), retry, rateList)
