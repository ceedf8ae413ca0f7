/*
 * Fragment for a venue facility's details screen, driven by facilityId. onViewCreated fills
 * facilityId from the activity intent when it is blank, hides the rate and location header
 * widgets, and wires the toolbar, buttons and pull-to-refresh to listeners keyed by index. Every
 * onResume calls loadFacilityDetails, which starts the refresh spinner and launches a coroutine
 * with a search request filtered to this entity. toggleSection expands or collapses one expandable
 * section, swapping its header arrow and colours.
 */
package com.seltalor.r1smobile.activities.venue.detail

import com.seltalor.r1smobile.model.Alert
import app.binding.VenueDetailBinding
import app.campground.detail.ViewBindingCampgroundFragment
import app.venue.ui.VenueDetailsBindingFactory
import app.venue.ui.VenueDetailsClickListener
import app.venue.ui.RefreshListener
import app.coroutines4.CoroutineBlock
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.api.configuration
import com.seltalor.r1smobile.model.SearchRequestData
import com.seltalor.r1smobile.model.SearchResultItemData
import com.seltalor.r1smobile.model.VenueFacility
import com.seltalor.r1smobile.utilities.NonScrollExpandableListView
import kotlinx.coroutines.launch

class VenueDetailsFragment : ViewBindingCampgroundFragment<VenueDetailBinding>(VenueDetailsBindingFactory) {

    var items = listOf<Alert>()
    var facilityId: String = ""
    var facilityItem: SearchResultItemData? = null
    var facility: VenueFacility? = null
    var facilityName = ""
    var facilityDescription: String = ""

    override fun onResume() {
        super.onResume()

        // This runs on every resume, not only the first, so the details reload each time the
        // fragment returns to the foreground.
        loadFacilityDetails()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A value made of just two quote characters is treated the same as an empty id.
        if (facilityId.isBlank() || facilityId == "\"\"") {
            activity?.intent?.getStringExtra("venueFacilityId")?.let { facilityId = it }
        }

        activity?.title = ""

        binding?.title?.setText(R.string.match_notification_title)
        binding?.form?.header?.rateRl?.visibility = View.GONE
        binding?.form?.header?.rate?.visibility = View.GONE
        binding?.form?.header?.showMylocation?.visibility = View.GONE
        binding?.toolbar?.setNavigationContentDescription(R.string.nav_back)
        binding?.toolbar?.setNavigationOnClickListener (VenueDetailsClickListener(this, 0))

        binding?.btnFilters?.setOnClickListener(VenueDetailsClickListener(this, 1))
        binding?.form?.search?.setOnClickListener(VenueDetailsClickListener(this, 2))
        binding?.form?.filter?.setOnClickListener(VenueDetailsClickListener(this, 3))
        binding?.form?.refresh?.setOnRefreshListener (RefreshListener(this, 0))

    }

    /**
     * A null list falls into the expand branch: its header still gets the down arrow, but nothing
     * becomes visible.
     */
    fun toggleSection(view: TextView?, view1: NonScrollExpandableListView?) {
        if (view1?.visibility == View.VISIBLE) {
            view?.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_right, 0)
            view1.visibility = View.GONE
            // Dark styling applies only when the configuration flag is on and the app's night mode
            // is set to yes; "follow system" uses the light branch.
            if (configuration.DARK_MODE_ENABLED && AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
                view?.setBackgroundResource(R.color.filter_nearby_dark_white_border)
                context?.let { view?.setTextColor(it.getColor(R.color.rec_blue_text)) }
                // Each compound drawable is tinted to match the text colour; null drawable slots
                // are skipped.
                view?.compoundDrawables?.forEach {
                    PorterDuffColorFilter(
                        ContextCompat.getColor(
                            view.context,
                            R.color.rec_blue_text
                        ), PorterDuff.Mode.SRC_IN
                    ).let { porterDuffColorFilter ->
                        it?.colorFilter = porterDuffColorFilter
                    }
                }
            } else {
                // Light mode changes only the background and leaves the text colour and tint as
                // they were.
                view?.setBackgroundResource(R.color.filter_nearby_background)
            }
        } else {
            view?.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0)
            view1?.visibility = View.VISIBLE
            if (configuration.DARK_MODE_ENABLED && AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
                view?.setBackgroundResource(R.color.filter_nearby_background_dark)
                context?.let { view?.setTextColor(it.getColor(R.color.rec_off_black_text)) }
                view?.compoundDrawables?.forEach {
                    PorterDuffColorFilter(
                        ContextCompat.getColor(
                            view.context,
                            R.color.rec_off_black_text
                        ), PorterDuff.Mode.SRC_IN
                    ).let { porterDuffColorFilter ->
                        it?.colorFilter = porterDuffColorFilter
                    }
                }
            } else {
                view?.setBackgroundResource(R.color.campground_detail_section_border)
            }
        }
    }

    fun loadFacilityDetails(){
        // The spinner is turned on here but not turned off in this method.
        binding?.form?.refresh?.isRefreshing = true
        val searchRequest: SearchRequestData = SearchRequestData().apply {
            // The filter takes the form "entity_id:<id>"; a blank id gives "entity_id:".
            fq = listOf("entity_id:" + facilityId)
        }

        // The coroutine is tied to the fragment's lifecycle, so it is cancelled when the fragment
        // is destroyed.
        lifecycleScope.launch {
            CoroutineBlock(16, this@VenueDetailsFragment, searchRequest).run(this)
        }
    }

}
