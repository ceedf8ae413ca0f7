/*
 * Shows the details of one timed-entry facility. onViewCreated reads the facility id and search
 * result item from the host intent, wires the toolbar and section views to TorsaTiaClickListener
 * using distinct action codes, and starts a refresh. startRefresh shows the pull-to-refresh
 * spinner and launches TorsaTiaDetailsLoader. loadFacilityTours streams the facility's tour
 * pricing, passing errors to TorsaTiaErrorCallback and values to FacilityDetailsCollector, which
 * fill the fields below. toggleDetailsSection expands or collapses one section and recolors it for
 * the active theme.
 */
package com.seltalor.r1smobile.activities.torsatia.detail

import android.graphics.PorterDuff
import android.os.Bundle
import android.graphics.PorterDuffColorFilter
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.binding.TorsaTiaDetailsFragmentBinding
import app.campground.detail.ViewBindingCampgroundFragment
import app.torsatia.FacilityDetailsCollector
import app.torsatia.TorsaTiaDetailsBindingInflater
import app.torsatia.TorsaTiaClickListener
import app.torsatia.TorsaTiaDetailsLoader
import app.torsatia.TorsaTiaErrorCallback
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.api.getConfiguration
import com.seltalor.r1smobile.api.getTorsaTiaAPI
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.model.Alert
import com.seltalor.r1smobile.model.SearchResultItemData
import com.seltalor.r1smobile.model.TicketFacility
import com.seltalor.r1smobile.model.Tour
import com.seltalor.r1smobile.model.TourLottery
import com.seltalor.r1smobile.utilities.requiresAppCompactActivity
import com.seltalor.r1smobile.utilities.trackScreen
import kotlinx.coroutines.launch

class TorsaTiaDetailsFragment : ViewBindingCampgroundFragment<TorsaTiaDetailsFragmentBinding>(TorsaTiaDetailsBindingInflater) {

    var searchResultItem: SearchResultItemData? = null
    /**
     * Stays empty until onViewCreated reads the intent, so loadFacilityTours and screen tracking
     * depend on that running first.
     */
    var facilityId = ""
    var pricingTours: List<Alert> = emptyList()
    var tour: Tour? = null
    var tourLottery: TourLottery? = null
    var ticketFacility: TicketFacility? = null
    var isLoading: Boolean = false

    /**
     * Suspends until the pricing flow finishes; the error handler is attached before collection,
     * so failures go to the callback instead of the collector.
     */
    suspend fun loadFacilityTours() {
        getTorsaTiaAPI().getFacilityToursPricing(facilityId)
            .handleErrors(TorsaTiaErrorCallback(this, 0))
            .collect(FacilityDetailsCollector(this, 0))
    }

    override fun onResume() {
        super.onResume()
        // The screen is tracked only when the host intent carries a main screen name.
        activity?.intent?.getStringExtra("screenMainName")?.let { screenMainName ->
            trackScreen(screenMainName, facilityId = facilityId)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // toolbar title
        activity?.setTitle("")
        binding?.run { this.title.setText(R.string.tao_title) }

        // A missing extra keeps the previous value.
        activity?.intent?.getStringExtra("facilityId")?.let { facilityId = it }

        // The safe cast yields null when the extra is missing or of another type.
        searchResultItem = activity?.intent?.getSerializableExtra("SearchResultItemData") as? SearchResultItemData

        binding?.run {
            requiresAppCompactActivity()?.setSupportActionBar(this.toolbar)
            this.toolbar.setNavigationContentDescription(R.string.tao_back_description)
            // The integer picks the action the listener performs; each view gets its own code,
            // from 0 to 6.
            this.toolbar.setNavigationOnClickListener(TorsaTiaClickListener(this@TorsaTiaDetailsFragment, 0))
            this.refresh.alertView.setOnClickListener(TorsaTiaClickListener(this@TorsaTiaDetailsFragment, 1))
            // Pull-to-refresh takes the same path as the initial load.
            this.refresh.refreshLayout.setOnRefreshListener { startRefresh() }
            this.selectEntry.setOnClickListener(TorsaTiaClickListener(this@TorsaTiaDetailsFragment, 2))
            this.lotteryButton.setOnClickListener(TorsaTiaClickListener(this@TorsaTiaDetailsFragment, 3))
            this.refresh.thirdText.setOnClickListener(TorsaTiaClickListener(this@TorsaTiaDetailsFragment, 4))
            this.refresh.secondText.setOnClickListener(TorsaTiaClickListener(this@TorsaTiaDetailsFragment, 5))
            this.refresh.firstText.setOnClickListener(TorsaTiaClickListener(this@TorsaTiaDetailsFragment, 6))
        }
        // Cleared before the first refresh of this view.
        isLoading = false
        startRefresh()
    }

    /**
     * The decision uses the current visibility; a null contentLayout counts as not visible and
     * takes the expand branch. Dark colors apply only when dark mode is enabled in the
     * configuration and the default night mode is explicitly set to yes.
     */
    fun toggleDetailsSection(titleView: TextView?, contentLayout: ConstraintLayout?) {
        if (contentLayout?.visibility == View.VISIBLE) {
            titleView?.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_ttb_down_arrow_no_tint, 0)
            contentLayout?.visibility = View.GONE

            if (getConfiguration().DARK_MODE_ENABLED && AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
                titleView?.setBackgroundResource(R.color.ttbDarkThemeFaqToolbarCollapsed)
                val themedContext = context
                if (themedContext != null && titleView != null) {
                    titleView.setTextColor(themedContext.getColor(R.color.ttbFaqQuestionCollapsed))
                }

                if (titleView != null) {
                    // Tints the arrow drawables just set above, so they match the collapsed text
                    // color.
                    titleView.compoundDrawables.forEach { drawable ->
                        drawable?.colorFilter = PorterDuffColorFilter(ContextCompat.getColor(
                            titleView.context, R.color.ttbFaqQuestionCollapsed), PorterDuff.Mode.SRC_IN)
                    }
                }
            } else {
                titleView?.setBackgroundResource(R.color.ttb_white)
            }
        } else {

            titleView?.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_ttb_up_arrow_no_tint, 0)
            contentLayout?.visibility = View.VISIBLE

            if (getConfiguration().DARK_MODE_ENABLED && AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
                titleView?.setBackgroundResource(R.color.ttbDarkThemeFaqTypeAHeading)
                val themedContext = context
                if (themedContext != null && titleView != null) {
                    titleView.setTextColor(themedContext.getColor(R.color.ttbFaqQuestionExpanded))
                }
                if (titleView != null) {
                    titleView.compoundDrawables.forEach { drawable ->
                        drawable?.colorFilter = PorterDuffColorFilter(ContextCompat.getColor(
                            titleView.context, R.color.ttbFaqQuestionExpanded), PorterDuff.Mode.SRC_IN)
                    }
                }
            } else {
                titleView?.setBackgroundResource(R.color.ttb_faq_background_color)
            }
        }
    }

    /**
     * The spinner is turned on before the loader is launched.
     */
    fun startRefresh() {
        binding?.run { this.refresh.refreshLayout.isRefreshing = true }
        lifecycleScope.launch(block = TorsaTiaDetailsLoader(this, 1))
    }

    companion object {
        /**
         * Lets callers that hold only a fragment reference run the suspend member, for example
         * from a loader coroutine.
         */
        suspend fun loadFacilityTours(fragment: TorsaTiaDetailsFragment) = fragment.loadFacilityTours()
    }
}
