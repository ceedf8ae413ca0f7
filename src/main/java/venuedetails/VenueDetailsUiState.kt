package venuedetails

import com.seltalor.r1smobile.model.Alert

/** UI state of the venue details screen. */
data class VenueDetailsUiState(
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,

    val facilityName: String = "",
    val subLabel: String = "",

    val overviewHtmlFull: String = "",
    val overviewHtmlPreview: String = "",
    val isOverviewLong: Boolean = false,

    val alerts: List<Alert> = emptyList(),
    val reservationRules: List<VenueReservationRuleRow> = emptyList(),

    val needToKnowHtml: String? = null,
    val gettingHere: VenueGettingHereInfo? = null,

    val contactHtml: String? = null,
    val showBookVenueButton: Boolean = false,

    val error: String? = null,
)
