/*
 * Opens the date selection screen for availability notifications: onCreate reads the facility,
 * campground, tour and source extras, builds the view model through its factory with localized
 * title and description, and only then sets the Compose content, which is handed this activity.
 */
package com.seltalor.r1smobile.activities.jalmerel.dates

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.utilities.trackScreen
import app.jalmerel.JalmeRelDatesViewModel
import app.jalmerel.JalmeRelDatesViewModelFactory
import app.jalmerel.JalmeRelDatesContent
import app.availability.source.JalmeRelSource

class JalmeRelDatesComposeActivity : FragmentActivity() {

    lateinit var viewModel: JalmeRelDatesViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing facilityId becomes an empty string, while absent campground and tour ids stay
        // null, and a source extra of another type becomes null through the safe cast.
        val factory = JalmeRelDatesViewModelFactory(
            facId = intent.getStringExtra("facilityId") ?: "",
            campgroundId = intent.getStringExtra("campgroundId"),
            tourId = intent.getStringExtra("tourId"),
            source = intent.getSerializableExtra("fromFragment") as? JalmeRelSource,
            title = getString(R.string.available_campsite_notifications),
            description = getString(R.string.available_campsite_notifications_select_checkin_and_checkout)
        )
        // The model is kept in viewModelStore, so the factory runs only when no stored instance
        // exists, as on first creation but not after rotation.
        viewModel = ViewModelProvider(viewModelStore, factory, defaultViewModelCreationExtras)[JalmeRelDatesViewModel::class.java]
        setContent {
            JalmeRelDatesContent(this, 1)(currentComposer, 0)
        }
    }

    override fun onResume() {
        super.onResume()
        trackScreen(this, screenName = getString(R.string.availnotifications_about_header))
    }
}
