package app.facilityinfo

import app.campground4.CampgroundNavigationEvent
import app.campground4.PavilionPermit

/** The facility information tab's loaded state, under the name the loader uses. */
object PermitUiState {
    val Loaded: CampgroundNavigationEvent get() = PavilionPermit
}
