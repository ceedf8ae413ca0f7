package com.seltalor.r1smobile.activities.torsatia.detail.tour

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

    override val selectedMenuId: Int = R.id.menu_search

    override fun inflateBinding() = ActivityTimedEntryTourDetailsBinding.inflate(layoutInflater)

    /**
     * The binding is cast as nullable and read with safe calls, so this is null until
     * inflateBinding has run.
     */
    override val bottomNav get() = (binding as ActivityTimedEntryTourDetailsBinding?)?.navigation?.root
}
