/*
 * Hosts the tour facility details screen on the bottom-navigation base: it inflates
 * PlaceholderBinding, falls back to activity_facility_details, marks search as the selected tab
 * and reads the bottom nav from passCard.
 */
package com.seltalor.r1smobile.activities.tour.detail.facility

import androidx.viewbinding.ViewBinding
import app.binding.PlaceholderBinding
import app.campground.detail.MainNavActivity
import com.seltalor.r1smobile.R
import com.google.android.material.bottomnavigation.BottomNavigationView

class TourFacilityDetailsActivity : MainNavActivity() {

    override fun inflateBinding(): ViewBinding = PlaceholderBinding.inflate(layoutInflater)

    override val fallbackLayoutId: Int get() = R.layout.activity_facility_details

    override fun getSelectedMenuId(): Int = R.id.search

    override fun getBottomNav(): BottomNavigationView? = (binding as PlaceholderBinding?)?.passCard?.view as BottomNavigationView?
}
