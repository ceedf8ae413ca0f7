/*
 * Shows one ticket facility. onViewCreated reads the facility id, screen names and a serialized
 * search result from the host activity's intent, wires the click and refresh listeners, sets up
 * the toolbar, then calls loadData. loadData shows the refresh spinner and runs loadFacility in
 * lifecycleScope, and its result goes to FacilityDetailsCollector. Every click listener receives
 * the fragment itself plus its own index. toggleExpandableSection flips a section's visibility and
 * restyles its header, and the share action builds a link from the facility id.
 */
package com.seltalor.r1smobile.activities.tour.detail.facility

import android.os.Bundle

import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.actions.StringHelpers
import app.binding.TourFacilityDetailsBinding
import app.callback.TaskCallback
import app.campground.detail.ViewBindingCampgroundFragment
import app.list.adapters.IndexListener
import app.providers.ValueProvider
import app.tour.listeners.FacilityDetailsCollector
import app.tour.listeners.TourFacilityActionHandler
import app.tour.listeners.TourFacilityClickListener
import app.tour.listeners.TourFacilityDetailsInflater
import app.ui2.ScreenTitles
import app.ui2.openImageGallery
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.activities.gallery.ImageGalleryActivity
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.configuration
import com.seltalor.r1smobile.api.ratingsReviewsAPI
import com.seltalor.r1smobile.api.ticketsAPI
import com.seltalor.r1smobile.model.Favorite
import com.seltalor.r1smobile.model.SearchResultItemData
import com.seltalor.r1smobile.model.TicketFacility
import com.seltalor.r1smobile.model.Tour
import com.seltalor.r1smobile.model.TourLottery
import com.seltalor.r1smobile.utilities.toPhotoGallery
import com.seltalor.r1smobile.views.RateView
import com.seltalor.r1smobile.views.toolbar.AppBarBlurLayout
import kotlinx.coroutines.launch

class TourFacilityDetailsFragment : ViewBindingCampgroundFragment<TourFacilityDetailsBinding>(
    TourFacilityDetailsInflater,
), IndexListener {

    @JvmField
    var tour: Tour? = null

    @JvmField
    var lottery: TourLottery? = null

    /**
     * This is cleared on every onViewCreated before loading starts.
     */
    var pendingRefresh = false

    /**
     * It stays empty unless the intent supplies an id, and loadFacility sends whatever value it
     * holds.
     */
    @JvmField
    var facilityId: String = ""

    @JvmField
    var facility: TicketFacility? = null

    @JvmField
    var searchResult: SearchResultItemData? = null

    @JvmField
    var images: List<Any?> = emptyList()

    /**
     * Both names feed the screen titles and the gallery title "main, sub". With both empty, that
     * title is just ", ".
     */
    var screenMainName = ""

    var screenSubName = ""

    /**
     * The initializer runs once, on the first read of favorite, and that read casts the result, so
     * the provided value must be a Favorite.
     */
    val favoriteLazy by lazy(ValueProvider(this, 22))

    val menuRes = R.menu.universal_right_sidebar

    override fun onResume() {
        super.onResume()

        // This runs on every resume with the current values, so names read in onViewCreated apply
        // whenever the screen returns.
        ScreenTitles.setTitles(this, screenMainName, screenSubName, facilityId)
    }

    override val toolbarLayout: AppBarBlurLayout? get() = (binding as TourFacilityDetailsBinding?)?.toolbar

    override val favorite: Favorite get() = favoriteLazy as Favorite

    override val menuResId: Int? get() = menuRes

    /**
     * Builds a plain-text share intent carrying the facility's web link. For example, facilityId
     * "42" yields EXTERNAL_URL followed by "/ticket/facility/42".
     */
    override fun onFavoriteUpdated() {
        // Create an Intent to share the tour facility
        val urlTour = StringHelpers.concat3(configuration.EXTERNAL_URL, "/ticket/facility/", facilityId)
        val intentShare = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, urlTour)
        }
        // When the fragment is detached, activity is null and no chooser opens.
        activity?.startActivity(Intent.createChooser(intentShare, "Share this tour facility to..."))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Values already set are kept when the intent lacks an extra
        activity?.intent?.getStringExtra("facilityId")?.let { facilityId = it }
        activity?.intent?.getStringExtra("screenMainName")?.let { screenMainName = it }
        activity?.intent?.getStringExtra("screenSubName")?.let { screenSubName = it }
        // Unlike the lines above, this always overwrites the field: it becomes null if the extra
        // is missing or not a SearchResultItemData.
        searchResult = activity?.intent?.getSerializableExtra("SearchResultItemData") as? SearchResultItemData
        // Every wiring step is null-safe, so a missing binding skips all listeners. Controls get
        // indices 0 to 6, and pull-to-refresh gets TaskCallback 18.
        with(binding as TourFacilityDetailsBinding?) {
            this?.refresh?.alertView?.setOnClickListener(TourFacilityClickListener(this@TourFacilityDetailsFragment, 0))
            this?.refresh?.refreshLayout?.setOnRefreshListener(TaskCallback(this@TourFacilityDetailsFragment, 18))
            this?.toggleOne?.setOnClickListener(TourFacilityClickListener(this@TourFacilityDetailsFragment, 1))
            this?.toggleTwo?.setOnClickListener(TourFacilityClickListener(this@TourFacilityDetailsFragment, 2))
            this?.content?.infoButton?.setOnClickListener(TourFacilityClickListener(this@TourFacilityDetailsFragment, 3))
            this?.content?.mapButton?.setOnClickListener(TourFacilityClickListener(this@TourFacilityDetailsFragment, 4))
            this?.content?.phoneButton?.setOnClickListener(TourFacilityClickListener(this@TourFacilityDetailsFragment, 5))
            // This guard is needed because the RateView cast requires a non-null binding.
            if (this != null) {
                (refresh.titleBinding.ratingView as RateView).setOnClickListener(TourFacilityClickListener(this@TourFacilityDetailsFragment, 6))
            }
        }
        // Listeners and toolbar are set before loadData, so they exist by the time any loaded data
        // arrives.
        setupToolbar(this)
        pendingRefresh = false
        loadData()
    }

    // Fetches the facility's tour pricing and passes the results to the fragment
    suspend fun loadFacilityToursPricing(fragment: TourFacilityDetailsFragment = this) {
        // The fragment parameter defaults to this. Errors go to handler kind 0 and results go to
        // collector kind 0.
        ticketsAPI.getFacilityToursPricing(fragment.facilityId).handleErrors(TourFacilityActionHandler(fragment, 0)).collect(FacilityDetailsCollector(fragment, 0))
    }

    /** Shows the facility's rating summary in the title section; an error hides the rating view. */
    suspend fun loadRatingSummary(facilityId: String) {
        // "Ticket Facility" is the entity type string sent along with the id.
        ratingsReviewsAPI.getSummary(facilityId, "Ticket Facility").handleErrors(TourFacilityActionHandler(this, 3)).collect(FacilityDetailsCollector(this, 6))
    }

    /**
     * The bundle is passed to the gallery. Names "Lake" and "North" give screenName "Lake, North",
     * images keep their order, and position selects the starting image. The photos come from
     * mediaHolder.mediaList, not the images field.
     */
    override fun onPositionChanged(position: Int) {
        val bundle = Bundle().apply {
            putString("screenName", "$screenMainName, $screenSubName")
            putInt("position", position)
            putBoolean("shouldSortImages", false)
            putBoolean("showPreview", true)
            putBoolean("showHeroes", true)
        }
        openImageGallery(activity, toPhotoGallery(mediaHolder.mediaList), bundle)
    }

    /**
     * Each call inverts the section's state. A visible section collapses with a down arrow, and a
     * hidden one expands with an up arrow.
     */
    fun toggleExpandableSection(textView: TextView?, section: ConstraintLayout?) {
        // Get current visibility state
        val isCurrentlyVisible = section?.isVisible == true
        if (isCurrentlyVisible) {
            // Collapse - hide section
            textView?.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down_24, 0)
            section?.isVisible = false
            // Dark styling needs both the configuration flag and a default night mode of exactly
            // MODE_NIGHT_YES. MODE_NIGHT_FOLLOW_SYSTEM gets the light background even when the
            // system is dark.
            if (configuration.DARK_MODE_ENABLED && AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
                textView?.setBackgroundResource(R.color.blue_fill_blue_border_r16_darkmode)
                // When the fragment is detached, context is null and the text color is left
                // unchanged.
                context?.let { textView?.setTextColor(it.getColor(R.color.grey_f8)) }
                if (textView != null) {
                    // This tints the freshly set arrow and any other compound drawable with SRC_IN
                    // so they match the text color. Empty drawable slots are skipped.
                    textView.compoundDrawables.forEach { drawable ->
                        drawable?.colorFilter = PorterDuffColorFilter(
                            ContextCompat.getColor(
                                textView.context,
                                R.color.grey_f8,
                            ),
                            PorterDuff.Mode.SRC_IN,
                        )
                    }
                }
            } else {
                textView?.setBackgroundResource(R.color.blue_fill_grey_border_r16)
            }
        } else {
            // Expand - show section
            textView?.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up_24, 0)
            section?.isVisible = true
            if (configuration.DARK_MODE_ENABLED && AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
                // Here the expanded header is dark-styled with grey_51, mirroring the collapse
                // branch's grey_f8.
                textView?.setBackgroundResource(R.color.grey_fill_grey_border_r16_darkmode)
                context?.let { textView?.setTextColor(it.getColor(R.color.grey_51)) }
                if (textView != null) {
                    textView.compoundDrawables.forEach { drawable ->
                        drawable?.colorFilter = PorterDuffColorFilter(
                            ContextCompat.getColor(
                                textView.context,
                                R.color.grey_51,
                            ),
                            PorterDuff.Mode.SRC_IN,
                        )
                    }
                }
            } else {
                textView?.setBackgroundResource(R.color.grey_fill_grey_border_r16)
            }
        }
    }

    /**
     * The spinner is turned on before the coroutine starts. lifecycleScope cancels the load when
     * the fragment's lifecycle is destroyed.
     */
    fun loadData() {
        (binding as TourFacilityDetailsBinding?)?.refresh?.refreshLayout?.isRefreshing = true
        lifecycleScope.launch { loadFacility() }
    }

    /** The facility, then (through FacilityDetailsCollector kind 2) its search entry and tour pricing. */
    suspend fun loadFacility() {
        // Errors go to handler kind 1 and the facility result goes to collector kind 2.
        ticketsAPI.getFacility(facilityId).handleErrors(TourFacilityActionHandler(this, 1)).collect(FacilityDetailsCollector(this, 2))
    }

    /** The host activity, as the click listeners read it. */
    fun m(): androidx.fragment.app.FragmentActivity? = activity

    /**
     * Returns the fragment's context, which is null when the fragment is not attached.
     */
    fun o(): android.content.Context? = context
}
