package app.venue3

import android.content.Intent
import com.seltalor.r1smobile.activities.alert.AlertActivity
import com.seltalor.r1smobile.activities.facility.FacilityReviewComposeActivity
import com.seltalor.r1smobile.activities.venue.v2.list.VenueListComposeActivity
import com.seltalor.r1smobile.utilities.startActivityAnimated
import app.webview.LegalUiState
import app.webview.LegalViewModel
import kotlinx.coroutines.flow.update
import java.io.Serializable

/** Opens the reviews of the facility whose venues are listed. */
internal fun VenueListComposeActivity.openReviews() {
    val facility = viewModel.uiState.value.venueFacility
    val title = viewModel.uiState.value.title
    // Null when the state has no facility yet; the extra is then a null String.
    val facilityId = facility?.id
    val intent = Intent(this, FacilityReviewComposeActivity::class.java)
    intent.putExtra("facility_id", facilityId)
    intent.putExtra("facility_type", "Venue Reservations")
    intent.putExtra("title", title)
    startActivityAnimated(intent)
}

/** Opens the alerts of the listed facility, if there are any. */
internal fun VenueListComposeActivity.openAlerts() {
    val alerts = viewModel.uiState.value.alerts
    // With no alerts the tap does nothing.
    if (alerts.isNotEmpty()) {
        val intent = Intent(this, AlertActivity::class.java)
        // The typed array goes in as a Serializable extra.
        intent.putExtra("alerts", alerts.toTypedArray() as Serializable)
        startActivityAnimated(intent)
    }
}

internal fun LegalViewModel.onPageFinished() {
    // Keeps title and url and only clears the loading flag.
    _uiState.update { LegalUiState(it.title, it.url, false) }
}
