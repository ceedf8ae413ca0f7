/*
 * Shows venue details for the facility id taken from the intent inside the tour card frame, with
 * the Home tab selected. The facility id is empty when the extra is missing.
 */
package com.seltalor.r1smobile.activities.venue.v2.detail

import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import app.base.BaseActivity
import com.seltalor.r1smobile.utilities.setupTranslucentStatusBarWhiteText
import common.TourCard
import tabs.BottomTab
import venuedetails.VenueDetailsScreen
import venuedetails.VenueDetailsViewModel

class VenueDetailsComposeActivity : BaseActivity(0) {

    val viewModel by viewModels<VenueDetailsViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The translucent status bar is set up before the base class's onCreate runs rather than
        // after it.
        setupTranslucentStatusBarWhiteText()

        super.onCreate(savedInstanceState)
    }

    @Composable
    override fun Content() {
        val facilityId = intent.getStringExtra("venueFacilityId").orEmpty()

        TourCard(

            selectedTab = BottomTab.HOME,

            navigationState = navigator(),

        ) {

            VenueDetailsScreen(facilityId, this@VenueDetailsComposeActivity)

        }
    }
}
