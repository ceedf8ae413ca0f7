/*
 * Hosts the tour detail layout in MainNavActivity's bottom-navigation frame. The base onCreate
 * runs before the status bar is made translucent with white text. The overrides supply the layout,
 * the search menu item to highlight and the binding type.
 */
package com.seltalor.r1smobile.activities.torsatia.detail.tour

import com.google.android.material.bottomnavigation.BottomNavigationView
import android.os.Bundle
import app.campground.detail.MainNavActivity
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.utilities.setupTranslucentStatusBarWhiteText
import app.binding.ActivityTimedEntryTourDetailsBinding

class ElmeNoActivity : MainNavActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupTranslucentStatusBarWhiteText(this)
    }

    override fun isCampgroundMain(): Boolean = true

    override val fallbackLayoutId: Int = R.layout.activity_timed_entry_tour_details

    override fun getSelectedMenuId(): Int = R.id.menu_search

    override fun inflateBinding() = ActivityTimedEntryTourDetailsBinding.inflate(layoutInflater)

    /**
     * A missing binding gives null, and the cast holds only for the binding built by
     * inflateBinding above.
     */
    override fun getBottomNav() = (binding as ActivityTimedEntryTourDetailsBinding?)?.navigation?.root as BottomNavigationView?
}
