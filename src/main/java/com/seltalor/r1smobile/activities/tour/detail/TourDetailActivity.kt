/*
 * Defines the tour detail screen on the shared bottom-navigation base, supplying a
 * SimpleRowBinding, a fallback layout, the search tab as the selected menu item, and a bottom nav
 * taken from the binding. After the base onCreate, it styles a translucent status bar with white
 * text. The companion builds the launch intent with tourId and facilityId extras, either of which
 * may be null.
 */
package com.seltalor.r1smobile.activities.tour.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.viewbinding.ViewBinding
import app.binding.SimpleRowBinding
import app.campground.detail.MainNavActivity
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.utilities.setupTranslucentStatusBarWhiteText
import com.google.android.material.bottomnavigation.BottomNavigationView

class TourDetailActivity : MainNavActivity() {

    override fun isCampgroundMain(): Boolean = true

    override fun inflateBinding(): ViewBinding = SimpleRowBinding.inflate(layoutInflater)

    override val fallbackLayoutId: Int get() = R.layout.activity_tour_detail

    override fun getSelectedMenuId(): Int = R.id.search

    /**
     * This is null when the binding or its passCard is null.
     */
    override fun getBottomNav(): BottomNavigationView? = (binding as SimpleRowBinding?)?.passCard?.view as BottomNavigationView?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupTranslucentStatusBarWhiteText(activity = this)
    }

    companion object {

        const val DEFAULT_INDEX = 0

        /** The intent that opens this screen for [tourId] of the facility [facilityId] (the tour deep link). */
        @JvmStatic
        fun processIntent(context: Context, tourId: String?, facilityId: String?): Intent =
            Intent(context, TourDetailActivity::class.java)
                .putExtra("tourId", tourId)
                .putExtra("facilityId", facilityId)
    }
}
