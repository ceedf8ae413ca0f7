/*
 * Shows the venue list for the facility id from the intent inside the tour card frame, with the
 * Home tab selected and a back button. showScreen reloads by passing the view model's own facility
 * id back to its load method. A refresh therefore keeps whichever facility the model already
 * holds.
 */
package com.seltalor.r1smobile.activities.venue.v2.list

import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import app.base.BaseActivity
import com.seltalor.r1smobile.utilities.setupTranslucentStatusBarWhiteText
import common.TourCard
import tabs.BottomTab
import venuelist.VenueListScreen
import app.venue3.VenueListViewModel

class VenueListComposeActivity : BaseActivity(0) {

    val viewModel by viewModels<VenueListViewModel>()

    /** Redraws the list from fresh data, e.g. after the favorite sheet. */
    fun showScreen() = viewModel.load(viewModel.facilityId)

    override fun onCreate(savedInstanceState: Bundle?) {
        // The status bar is set up before super.onCreate, matching the other venue screens.
        setupTranslucentStatusBarWhiteText()
        super.onCreate(savedInstanceState)
    }

    @Composable
    override fun Content() {
        val facilityId = intent.getStringExtra("venueFacilityId").orEmpty()

        TourCard(

            selectedTab = BottomTab.HOME,

            navigationState = navigator(),
            showBackButton = true,

        ) {

            VenueListScreen(facilityId, this@VenueListComposeActivity)

        }
    }
}
