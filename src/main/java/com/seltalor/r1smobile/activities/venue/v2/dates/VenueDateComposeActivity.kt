/*
 * Shows the venue date picker built by the composable lambda. It is backed by an availability view
 * model whose factory reads the venue and facility ids from the launching intent. Each resume
 * clears the view model's cached search request. It then reports a screen view named from the
 * intent's main name and optional sub name, tagged with the facility id.
 */
package com.seltalor.r1smobile.activities.venue.v2.dates

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.currentComposer
import androidx.fragment.app.FragmentActivity
import app.availability.AvailabilityViewModel
import app.availability.VenueDateComposeLambda
import app.availability.VenueDateViewModelFactory
import com.seltalor.r1smobile.utilities.trackScreen

class VenueDateComposeActivity : FragmentActivity() {

    /**
     * The factory runs only when the lazy value is first read, by which time the intent is
     * available. Missing id extras become empty strings.
     */
    @JvmField val viewModel: Lazy<AvailabilityViewModel> = viewModels {
        VenueDateViewModelFactory(0, intent.getStringExtra("venueId").orEmpty(), intent.getStringExtra("venueFacilityId").orEmpty())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            VenueDateComposeLambda(this, 1).invoke(currentComposer, 0)
        }
    }

    override fun onResume() {
        super.onResume()

        viewModel.value.cachedSearchRequest = null

        val screenName = intent.getStringExtra("screenMainName").orEmpty()
        // Example: main name "Pool" with sub name "North" gives "Pool, North". Without the sub
        // name extra the tracked name is just "Pool".
        val screenNameSub = if (intent.hasExtra("screenSubName")) {
            ", " + intent.getStringExtra("screenSubName").orEmpty()
        } else {
            ""
        }
        val facilityId = intent.getStringExtra("venueFacilityId").orEmpty()

        val updatedScreenName = screenName + screenNameSub

        trackScreen(updatedScreenName, facilityId = facilityId)
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
