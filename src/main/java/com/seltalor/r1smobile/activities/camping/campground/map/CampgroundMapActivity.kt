/*
 * Declares the activity for the campground map screen. It gives MainNavActivity its binding, a
 * fallback layout, the bottom navigation view and the camping menu item, and makes the status bar
 * translucent on creation.
 */
package com.seltalor.r1smobile.activities.camping.campground.map

import android.os.Bundle
import app.campground.detail.MainNavActivity
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.utilities.setupTranslucentStatusBar
import com.google.android.material.bottomnavigation.BottomNavigationView
import databinding.CampgroundMapActivityBinding

/**
 * Hosts the campground map screen with the bottom navigation and a translucent status bar.
 */
class CampgroundMapActivity : MainNavActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Unlike the main screen, this activity adds no fragment in onCreate and uses the
        // translucent status bar setup without white text.
        setupTranslucentStatusBar(this)
    }

    override fun getSelectedMenuId(): Int = R.id.campingNav

    override fun getBottomNav(): BottomNavigationView? =
        (binding as CampgroundMapActivityBinding?)?.passCard?.bottomNav as BottomNavigationView?

    override fun inflateBinding() = CampgroundMapActivityBinding.inflate(layoutInflater)

    override val fallbackLayoutId: Int = R.layout.campground_map_activity
}
