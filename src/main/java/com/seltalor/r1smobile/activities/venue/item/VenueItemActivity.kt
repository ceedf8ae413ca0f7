/*
 * Shows the venue detail screen in the shared bottom-navigation activity, with the venues tab
 * selected and a translucent status bar with white text.
 */
package com.seltalor.r1smobile.activities.venue.item

import android.os.Bundle
import app.binding.GroupContentBinding
import app.campground.detail.MainNavActivity
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.utilities.setupTranslucentStatusBarWhiteText
import com.google.android.material.bottomnavigation.BottomNavigationView

class VenueItemActivity : MainNavActivity() {
    override fun getSelectedMenuId(): Int
        = R.id.venues
    override val fallbackLayoutId: Int
        get() = R.layout.venue_fragment_container

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupTranslucentStatusBarWhiteText(this)
    }

    override fun isCampgroundMain(): Boolean = true

    /**
     * Casts the inherited binding to the group content type and returns its included view as the
     * bottom bar, or null if either is absent.
     */
    override fun getBottomNav() = (binding as GroupContentBinding?)?.includedBinding?.view as BottomNavigationView?

    override fun inflateBinding() = GroupContentBinding.inflate(layoutInflater)
}
