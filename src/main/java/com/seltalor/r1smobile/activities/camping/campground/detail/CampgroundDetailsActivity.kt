/*
 * Declares the activity behind the campground details screen. It supplies MainNavActivity with its
 * view binding, a fallback layout, the bottom navigation view from the pass card and the camping
 * menu item to mark as selected.
 */
package com.seltalor.r1smobile.activities.camping.campground.detail

import app.campground.detail.MainNavActivity
import com.seltalor.r1smobile.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import databinding.CampgroundDetailsActivityBinding

/**
 * Hosts the campground details screen with the bottom navigation.
 */
class CampgroundDetailsActivity : MainNavActivity() {

    override fun getSelectedMenuId(): Int = R.id.campingNav

    override fun getBottomNav(): BottomNavigationView? =
        (binding as CampgroundDetailsActivityBinding?)?.passCard?.bottomNav as BottomNavigationView?

    override fun inflateBinding() = CampgroundDetailsActivityBinding.inflate(layoutInflater)

    override val fallbackLayoutId: Int = R.layout.campground_details_activity
}
