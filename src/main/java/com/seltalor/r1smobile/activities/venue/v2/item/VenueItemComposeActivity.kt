package com.seltalor.r1smobile.activities.venue.v2.item

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import app.base.BaseActivity
import com.seltalor.r1smobile.activities.venue.v2.dates.VenueDateComposeActivity
import com.seltalor.r1smobile.utilities.setupTranslucentStatusBarWhiteText
import com.seltalor.r1smobile.utilities.startActivityAnimated
import common.TourCard
import tabs.BottomTab
import app.venue2.VenueAvailabilityViewModel
import venueitem.VenueItemScreen

class VenueItemComposeActivity : BaseActivity(0) {

    val viewModel by viewModels<VenueAvailabilityViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        setupTranslucentStatusBarWhiteText()

        super.onCreate(savedInstanceState)
    }

    @Composable
    override fun Content() {
        TourCard(
            selectedTab = BottomTab.HOME,
            navigationState = navigationState(),
            showBackButton = true,
        ) {
            VenueItemScreen(this@VenueItemComposeActivity)
        }
    }

    fun getVenueFacilityId(): String {
        return intent.getStringExtra("venueFacilityId").orEmpty()
    }

    fun getVenueId(): String {
        return intent.getStringExtra("venueId").orEmpty()
    }

    fun openVenueDates(){
        val intent = Intent(this, VenueDateComposeActivity::class.java).apply {
            putExtra("venueFacilityId", getVenueFacilityId())
            putExtra("venueId", getVenueId())

            putExtra("screenSubName", getIntent().getStringExtra("screenSubName").orEmpty())
            putExtra("screenMainName", viewModel.state.value.title)
        }
        startActivityAnimated(intent)
    }
}
