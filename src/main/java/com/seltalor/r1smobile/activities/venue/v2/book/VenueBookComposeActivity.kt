/*
 * Hosts the venue booking screen inside the shared tour card frame, with the Home tab selected and
 * no back button. The reservation view model is created on first use. The booking screen receives
 * this activity as its host. onCreate starts a coroutine in which the view model observes events
 * with this activity.
 */
package com.seltalor.r1smobile.activities.venue.v2.book

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.lifecycle.lifecycleScope
import app.base.BaseActivity
import common.TourCard
import kotlinx.coroutines.launch
import tabs.BottomTab
import venuebook.VenueBookScreen
import app.reservation3.VenueReservationViewModel

class VenueBookComposeActivity : BaseActivity(0) {

    val viewModel by viewModels<VenueReservationViewModel>()

    val dateLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        }

    @Composable
    override fun Content() {
        TourCard(
            selectedTab = BottomTab.HOME,
            navigationState = navigator(),
            showBackButton = false,
        ) {
            VenueBookScreen(this@VenueBookComposeActivity)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The coroutine lives in the activity's lifecycle scope, so the event observation is
        // cancelled when the activity is destroyed.
        lifecycleScope.launch {
            viewModel.observeEvents(this@VenueBookComposeActivity)
        }
    }
}
