package com.seltalor.r1smobile.activities.venue.v2.dates

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import app.availability.AvailabilityViewModel
import app.availability.VenueDateComposeLambda
import com.seltalor.r1smobile.utilities.trackScreen

class VenueDateComposeActivity : FragmentActivity() {

    private val viewModel by viewModels<AvailabilityViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            VenueDateComposeLambda()
        }
    }

    override fun onResume() {
        super.onResume()

        viewModel.cachedSearchRequest = null

        val screenName = intent.getStringExtra("screenMainName").orEmpty()
        val screenNameSub = if (intent.hasExtra("screenSubName")) {
            ", " + intent.getStringExtra("screenSubName").orEmpty()
        } else {
            ""
        }
        val facilityId = intent.getStringExtra("venueFacilityId").orEmpty()

        val updatedScreenName = screenName + screenNameSub

        trackScreen(updatedScreenName, facilityId = facilityId)
    }
}
