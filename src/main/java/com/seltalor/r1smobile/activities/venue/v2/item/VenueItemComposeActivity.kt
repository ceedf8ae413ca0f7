/*
 * Hosts the single-venue page and the actions its screen calls back into: choosing dates, sharing,
 * favoriting, opening the gallery and alerts, and starting a booking. The venue and facility ids
 * are read from the launching intent each time they are needed. Every action that needs page data
 * reads the current value of the availability view model's state. Booking first checks the latest
 * search's start date and then the account token. Only then does it hand the state's search
 * result, facility and venue to the booking activity.
 */
package com.seltalor.r1smobile.activities.venue.v2.item

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import app.callbacks3.ResultsFragment
import app.venue2.VenueItemActivityAction
import app.venue2.VenueItemStoreProvider
import androidx.compose.runtime.Composable
import app.base.BaseActivity
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.activities.account.login.LoginSignupComposeActivity
import com.seltalor.r1smobile.activities.alert.AlertActivity
import com.seltalor.r1smobile.activities.gallery.ImageGalleryActivity
import com.seltalor.r1smobile.activities.venue.v2.book.VenueBookComposeActivity
import com.seltalor.r1smobile.activities.venue.v2.dates.VenueDateComposeActivity
import com.seltalor.r1smobile.api.accountAPI
import com.seltalor.r1smobile.api.configuration
import com.seltalor.r1smobile.api.searchAPI
import com.seltalor.r1smobile.model.Favorite
import com.seltalor.r1smobile.utilities.setupTranslucentStatusBarWhiteText
import com.seltalor.r1smobile.utilities.startActivityAnimated
import common.TourCard
import tabs.BottomTab
import app.venue2.VenueAvailabilityViewModel
import venueitem.VenueItemScreen
import java.io.Serializable

class VenueItemComposeActivity : BaseActivity(0) {

    /**
     * The view model is built through ViewModelLazy from a store provider, a factory provider and
     * a creation-extras provider. Each is cast to the function type ViewModelLazy expects, and the
     * model is created on first access.
     */
    @Suppress("UNCHECKED_CAST")
    val viewModel: VenueAvailabilityViewModel by ViewModelLazy(
        VenueAvailabilityViewModel::class,
        VenueItemStoreProvider(this, 0) as () -> ViewModelStore,
        VenueItemActivityAction(this, 0) as () -> ViewModelProvider.Factory,
        VenueItemStoreProvider(this, 1) as () -> CreationExtras,
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        setupTranslucentStatusBarWhiteText()

        super.onCreate(savedInstanceState)
    }

    @Composable
    override fun Content() {
        TourCard(
            selectedTab = BottomTab.HOME,
            navigationState = navigator(),
            showBackButton = true,
        ) {
            VenueItemScreen(this@VenueItemComposeActivity)
        }
    }

    /** The venue this page shows. */
    val repositoryId: String get() = getVenueId()

    /**
     * The JVM getter is renamed because the default getter, getVenueFacilityId, would have the
     * same JVM signature as the method of that name below.
     */
    @get:JvmName("venueFacilityIdValue")
    val venueFacilityId: String get() = getVenueFacilityId()

    /** Redraws the page from fresh data, e.g. after the favorite sheet. */
    fun showScreen() = viewModel.refresh()

    fun selectDates() = openVenueDates()

    fun getVenueFacilityId(): String {
        return intent.getStringExtra("venueFacilityId").orEmpty()
    }

    fun getVenueId(): String {
        return intent.getStringExtra("venueId").orEmpty()
    }

    /**
     * Passes both ids on so the date screen's view model factory can read them. The sub name is
     * copied only when the launching intent has one. The state's current title becomes the main
     * screen name that the date screen tracks on resume.
     */
    fun openVenueDates(){
        val intent = Intent(this, VenueDateComposeActivity::class.java).apply {
            putExtra("venueFacilityId", getVenueFacilityId())
            putExtra("venueId", getVenueId())

            getIntent().getStringExtra("screenSubName")?.let { putExtra("screenSubName", it) }
            putExtra("screenMainName", viewModel.state.value.title)
        }
        startActivityAnimated(intent)
    }

    fun shareVenue() {
        // Example: facility "F1" and venue "V2" give EXTERNAL_URL followed by
        // "/venues/F1/details/V2".
        val url = configuration.EXTERNAL_URL + "/venues/" + getVenueFacilityId() + "/details/" + getVenueId()
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, url)
        startActivity(Intent.createChooser(intent, "Share this venue to..."))
    }

    /** Signed-in users pick a favorites group for the venue; others are sent to sign in first. */
    fun handleFavoriteTap() {
        // Returning here means no favorites sheet opens until the user has signed in and tapped
        // again.
        if (!accountAPI.isLogged()) {
            startActivityAnimated(Intent(this, LoginSignupComposeActivity::class.java))
            return
        }
        val favorite = Favorite(parkGuid = getVenueFacilityId(), entityType = "venuereservations_venue", appName = "venuereservations", entityId = getVenueId())
        // The sheet's callback refreshes the view model, so the page redraws with the updated
        // favorite state.
        val dialog = ResultsFragment { viewModel.refresh() }
        dialog.arguments = bundleOf("favorite" to favorite, "fromFacility" to true)
        dialog.show(supportFragmentManager, null)
    }

    fun openGallery(position: Int) {
        val state = viewModel.state.value
        // With no gallery images the method returns without opening anything. Otherwise the images
        // are handed over through ImageGalleryActivity's static field before the start, and only
        // the display options travel as extras.
        if (state.headerGalleryItems.isEmpty()) return
        ImageGalleryActivity.images = state.headerGalleryItems.toTypedArray()
        // Example: title "Hall" and subtitle "East" give the screen name "Hall, East".
        val extras = bundleOf("screenName" to "${state.title}, ${state.subtitle}", "position" to position, "shouldSortImages" to false, "showHeroes" to true)
        startActivity(Intent(this, ImageGalleryActivity::class.java).putExtras(extras))
    }

    fun openAlerts() {
        val alerts = viewModel.state.value.alerts
        // The alert screen opens only when there is at least one alert. The list is converted to
        // an array so it can travel as a Serializable extra.
        if (alerts.isNotEmpty()) {
            startActivityAnimated(Intent(this, AlertActivity::class.java).putExtra("alerts", alerts.toTypedArray() as Serializable))
        }
    }

    /** Booking needs a searched date and a signed-in account, as on the classic venue screen. */
    fun createReservation() {
        // A null or blank start date means no dates have been searched yet, so the date screen
        // opens instead of the booking flow.
        val startDate = searchAPI.getLatestSearchRequest().startDate
        if (startDate.isNullOrBlank()) {
            openVenueDates()
        } else if (accountAPI.accountToken.isBlank()) {
            AlertDialog.Builder(this, R.style.AlertDialogTheme)
                .setTitle(getString(R.string.sign_in_required))
                .setMessage(getString(R.string.book_spot_sign_in_now))
                .setPositiveButton("OK") { _, _ -> startActivityAnimated(Intent(this, LoginSignupComposeActivity::class.java)) }
                .create()
                .show()
        } else {
            val state = viewModel.state.value
            val intent = Intent(this, VenueBookComposeActivity::class.java)
                .putExtra("searchResultItem", state.searchResultItem)
                .putExtra("venueFacility", state.venueFacility)
                .putExtra("date", startDate)
                .putExtra("venue", state.venue)
            startActivityAnimated(intent)
        }
    }
}
