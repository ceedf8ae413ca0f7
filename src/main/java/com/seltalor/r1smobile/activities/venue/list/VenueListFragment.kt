/*
 * Shows a list of venues that the user can filter, each labelled with its availability. onResume
 * calls refreshVenues, which starts a coroutine. That coroutine fills `venues` with season data,
 * then walks it one index at a time to fetch and label availability. Once the list is sorted,
 * filterVenues builds the adapter from the shared `venues` list and turns off the refresh spinner.
 * Text edits and taps call filterVenues directly, which re-filters the data already loaded without
 * fetching it again.
 */
package com.seltalor.r1smobile.activities.venue.list

import android.os.Bundle

import app.ui2.computeAvailability
import app.ui2.openImageGallery
import app.binding.FragmentViewBinding
import app.campground.detail.ViewBindingCampgroundFragment
import app.list.adapters.IndexListener
import app.search.ResultListAdapter
import android.content.Intent
import android.view.View
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.api.getConfiguration
import com.seltalor.r1smobile.api.getSearchAPI
import com.seltalor.r1smobile.api.getVenueAPI
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.model.Favorite
import com.seltalor.r1smobile.model.GetVenueAvailabilityResponse
import com.seltalor.r1smobile.model.SearchResultItemData
import com.seltalor.r1smobile.model.Venue
import com.seltalor.r1smobile.model.VenueFacility
import com.seltalor.r1smobile.utilities.hideKeyboardWhenTouch
import com.seltalor.r1smobile.utilities.toPhotoGallery
import com.seltalor.r1smobile.utilities.dates.parseDateStringUTC
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

class VenueListFragment : ViewBindingCampgroundFragment<FragmentViewBinding>(FragmentViewBinding::inflate), IndexListener {
    //region Properties

    val subtitle: String = ""

    override val menuResId = R.menu.menu_share

    /**
     * Lazy, so the id is captured on first access; reading this before onViewCreated fills
     * venueFacilityId from the intent would fix it as the empty string.
     */
    override val favorite by lazy {
        Favorite(entityId = venueFacilityId, entityType = "venuereservations")
    }

    //endregion

    //region Variable Declarations

    var venueFacilityId: String = ""

    fun filterResults() = filterVenues()

    var regionName: String = ""

    var cityName: String = ""

    private var venues: MutableList<Venue>? = null

    var venueList: List<Venue> = emptyList()

    var venueFacility: VenueFacility? = null

    var searchResult: SearchResultItemData? = null

    //endregion

    //region Lifecycle Event Functions

    override fun onResume() {
        super.onResume()

        refreshVenues()
    }

    override val toolbarLayout get() = binding?.toolbarLayout as com.seltalor.r1smobile.views.toolbar.AppBarBlurLayout?

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Falls back to the activity's intent extra when the id is blank or is a literal pair of
        // quote characters.
        if (venueFacilityId.isBlank() || venueFacilityId == "\"\"") {
            venueFacilityId = activity?.intent?.getStringExtra("venueFacilityId").orEmpty()
        }

        binding?.apply {
            screen.inputView.setOnClickListener { refreshVenues() }
            screen.rootView.setOnClickListener { filterVenues() }
            screen.hintText.setOnClickListener { filterVenues() }
            screen.ratingView.setOnClickListener { filterVenues() }
            // Pull-to-refresh reloads from the network, while the other handlers below only
            // re-filter the list already loaded.
            screen.footerView.setOnRefreshListener(::refreshVenues)
            screen.titleText.doAfterTextChanged { filterVenues() }
            screen.spinnerView.hideKeyboardWhenTouch(screen.titleText)
            screen.buttonView.setOnClickListener { filterVenues() }
        }

        setupToolbar(this)
    }

    //endregion

    //region UI interface functions

    override fun onPositionChanged(pos: Int) {
        // The screen name joins city and region, e.g. "Austin" and "TX" give "Austin, TX"; blank
        // values give ", ".
        val params = Bundle().apply {
            putString("screenName", "$cityName, $regionName")
            putInt("position", pos)
            putBoolean("shouldSortImages", false)
        }

        openImageGallery(activity, mediaHolder.mediaList.toPhotoGallery(), params)
    }

    override fun onFavoriteUpdated() {
        // With id "42" the shared text is the configured EXTERNAL_URL followed by "/venues/42".
        val shareUrl = "${getConfiguration().EXTERNAL_URL}/venues/$venueFacilityId"
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.type = "text/plain"
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareUrl)
        startActivity(Intent.createChooser(sendIntent, "Share this venue to..."))
    }

    //endregion

    fun refreshVenues(
    ) {
        // The spinner is cleared at the end of filterVenues, which every completed path of
        // loadAvailability reaches.
        binding?.screen?.footerView?.apply { isRefreshing = true }
        lifecycleScope.launch {
            // Handle venues and their seasonal information
            venues = loadVenueSeasons(venueList)

            // Load availability data for venues sequentially
            loadAvailability(0)
        }
    }

    /**
     * Recursion handles one venue per call, so the depth equals the venue count. The search start
     * date is read again on every step.
     */
    suspend fun loadAvailability(index: Int) {
        // Without a search start date no availability can be fetched, so the list is shown as it
        // is and stays unsorted.
        val startDate = getSearchAPI().getLatestSearchRequest().startDate?.parseDateStringUTC() ?: return filterVenues()

        // With 3 venues, indices 0–2 are fetched, and the call with index 3 sorts by label and
        // shows the result.
        if (venues.orEmpty().size <= index) {
            // Finished loading availability, now sort venues and filter
            venues = venues?.sortedBy { it.availabilityLabel }?.toMutableList()
            return filterVenues()
        }

        var availability: GetVenueAvailabilityResponse? = null
        val venue = venues.orEmpty().getOrNull(index) ?: return

        // Make API call for each venue's availability
        getVenueAPI().getVenueAvailability(venue.id ?: "", startDate)
            .handleErrors { }
            .collect { availability = it }

        // availability keeps the last value the flow emitted; if nothing was emitted, the venue is
        // labelled "unavailable".
        val response = availability
        if (response != null) {
            venue.availabilityLabel = computeAvailability(response.availability, venue.seasons)
            // The venue was already changed in place; set stores the same object back at its
            // index.
            venues?.set(index, venue)
        } else {
            venue.availabilityLabel = "unavailable"
            venues?.set(index, venue)
        }

        // Recursive call to load availability for the next venue
        loadAvailability(index + 1)
    }

    fun filterVenues() {
        val filterBy = binding?.screen?.titleText?.text.toString()
        var filteredVenues = venues?.toList()

        if (filterBy.isNotEmpty()) {
            // The match is a case-insensitive substring test on the name or on any event tag, e.g.
            // "jazz" matches the tag "Jazz Night".
            filteredVenues = filteredVenues?.filter { venue ->
                venue.name?.contains(filterBy, ignoreCase = true) == true ||
                        (venue.eventTags?.any { tag -> tag.contains(filterBy, ignoreCase = true) } == true)
            }
        }

        // A new adapter is built on each call, and only while the fragment is attached to an
        // activity.
        activity?.let { activity ->
            binding?.screen?.spinnerView?.adapter = ResultListAdapter(
                activity,
                filteredVenues.orEmpty(),
                this
            )
        }

        binding?.screen?.footerView?.apply { isRefreshing = false }
    }

    /**
     * Seasons are fetched one venue at a time. The returned list keeps the input order and holds
     * the same Venue objects, so their season changes are also visible through the input list.
     */
    suspend fun loadVenueSeasons(venues: List<Venue>): MutableList<Venue> {
        val tempVenueList = mutableListOf<Venue>()
        for (venue in venues) {
            // catch drops errors from the flow and firstOrNull takes only the first emission. On
            // failure the venue keeps its existing seasons and stays in the list.
            val season = getVenueAPI().getVenueSeason(venue.id.orEmpty()).catch { }.firstOrNull()
            if (season != null) {
                venue.seasons = season.seasons
            }
            tempVenueList.add(venue)
        }
        return tempVenueList
    }
}
