/*
 * Declares the activity for the main campground screen. It gives MainNavActivity its binding, a
 * fallback layout, the bottom navigation view and the camping menu item. On creation it makes the
 * status bar translucent with white text and places a CampgroundMainFragment in the
 * campgroundFragment container.
 */
package com.seltalor.r1smobile.activities.camping.campground.main

import android.os.Bundle
import app.campground.detail.MainNavActivity
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.utilities.setupTranslucentStatusBarWhiteText
import com.google.android.material.bottomnavigation.BottomNavigationView
import databinding.CampgroundMainActivityBinding

/**
 * Hosts the main campground screen with the bottom navigation and a translucent status bar with white text.
 */
class CampgroundMainActivity : MainNavActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupTranslucentStatusBarWhiteText(this)
        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores the existing one, and replacing it again would throw away its restored state.
        if (savedInstanceState == null) {
            // The fragment's arguments are the launching intent's extras, and the fragment reads
            // campgroundId from them.
            supportFragmentManager.beginTransaction()
                .replace(R.id.campgroundFragment, CampgroundMainFragment().apply { arguments = intent.extras })
                .commit()
        }
    }

    override fun getSelectedMenuId(): Int = R.id.campingNav

    override fun getBottomNav(): BottomNavigationView? =
        (binding as CampgroundMainActivityBinding?)?.passCard?.bottomNav as BottomNavigationView?

    override fun inflateBinding() = CampgroundMainActivityBinding.inflate(layoutInflater)

    override val fallbackLayoutId: Int = R.layout.campground_main_activity
}
