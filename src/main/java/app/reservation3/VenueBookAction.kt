package app.reservation3

import com.seltalor.r1smobile.model.SearchResultItemData
import com.seltalor.r1smobile.model.Venue
import com.seltalor.r1smobile.model.VenueFacility
import java.util.Date

/** One-off events of the venue booking form, handled by ActionCollector kind 1. */
sealed class VenueBookAction {
    /** The order could not be placed: show [message]. */
    data class OpenOrderError(val message: String?) : VenueBookAction()
}

/** What the venue booking form is opened with (see [VenueBookArgsProvider]). */
data class VenueBookArgs(
    val venue: Venue?,
    val facility: VenueFacility?,
    val searchResultItem: SearchResultItemData?,
    val date: Date?,
)
