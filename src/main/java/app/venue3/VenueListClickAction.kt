package app.venue3

import android.content.Intent
import androidx.core.os.bundleOf
import app.callbacks3.ResultsFragment
import com.seltalor.r1smobile.activities.account.login.LoginSignupComposeActivity
import com.seltalor.r1smobile.activities.alert.AlertActivity
import com.seltalor.r1smobile.activities.facility.FacilityReviewComposeActivity
import com.seltalor.r1smobile.activities.gallery.ImageGalleryActivity
import com.seltalor.r1smobile.activities.venue.v2.list.VenueListComposeActivity
import com.seltalor.r1smobile.api.accountAPI
import com.seltalor.r1smobile.model.Favorite
import com.seltalor.r1smobile.utilities.startActivityAnimated
import app.webview.LegalUiState
import app.webview.LegalViewModel
import kotlinx.coroutines.flow.update
import java.io.Serializable
import photogallery.PhotoGalleryItem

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

/** Opens the header photos at the tapped position. */
internal fun VenueListComposeActivity.openGallery(position: Int) {
    val state = viewModel.uiState.value
    @Suppress("UNCHECKED_CAST")
    val images = state.headerGalleryItems as List<PhotoGalleryItem>
    if (images.isEmpty()) return
    ImageGalleryActivity.images = images.toTypedArray()
    val extras = bundleOf("screenName" to "${state.title}, ${state.subtitle}", "position" to position, "shouldSortImages" to false, "showHeroes" to true)
    startActivity(Intent(this, ImageGalleryActivity::class.java).putExtras(extras))
}

/** Signed-in users pick a favorites group for the facility; others are sent to sign in first. */
internal fun VenueListComposeActivity.toggleFavorite() {
    if (!accountAPI.isLogged()) {
        startActivityAnimated(Intent(this, LoginSignupComposeActivity::class.java))
        return
    }
    val favorite = Favorite(entityId = viewModel.venueId, entityType = "venuereservations")
    val dialog = ResultsFragment { viewModel.load(viewModel.venueId) }
    dialog.arguments = bundleOf("favorite" to favorite, "fromFacility" to true)
    dialog.show(supportFragmentManager, null)
}

internal fun LegalViewModel.onPageFinished() {
    // Keeps title and url and only clears the loading flag.
    _uiState.update { LegalUiState(it.title, it.url, false) }
}

/** Kind 0 opens the reviews and 1 the alerts of a VenueListComposeActivity; any other kind ends the loading of a LegalViewModel. */
internal class VenueListClickAction(private val target: Any, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> (target as VenueListComposeActivity).openReviews()
            1 -> (target as VenueListComposeActivity).openAlerts()
            else -> (target as LegalViewModel).onPageFinished()
        }
    }
}
