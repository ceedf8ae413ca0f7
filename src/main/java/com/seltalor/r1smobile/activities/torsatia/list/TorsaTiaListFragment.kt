/*
 * Lists one facility's timed-entry tours with a date button, text search, a filter badge, alerts
 * and sharing. onViewCreated reads facilityId and the search item from the host intent, wires each
 * control and calls reloadTours. reloadTours updates the date button, shows the refresh spinner,
 * records lastStartDate and launches ScreenLoadTask on the lifecycle scope. filterTours, also
 * reached through filterResults, and the companion's onLoadError are the shown places that hide
 * the spinner, while updateTitle derives the titles from ticketFacility. onResume reapplies tours
 * held by TimeFiltersActivity and reloads only when the search start date no longer matches
 * lastStartDate.
 */
package com.seltalor.r1smobile.activities.torsatia.list

import androidx.core.content.ContextCompat

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.ListSerializer
import app.campground.SwitchingSuspendLambda
import app.actions2.ScreenLoadTask
import app.campground.detail.ViewBindingCampgroundFragment
import app.binding.FragmentTimedEntryListBinding
import app.search.ResultListAdapter
import app.search.SearchTextWatcher
import app.jalvelor.TorsaTiaClickListener
import app.jalvelor.TorsaTiaFavoriteProvider
import app.jalvelor.TorsaTiaListBindingInflater
import app.ui2.ScreenTitles
import app.ui2.openImageGallery
import app.list.adapters.IndexListener
import app.theme.AppTheme
import app.jalmerel.JalmeRelSource
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.activities.account.login.LoginSignupComposeActivity
import com.seltalor.r1smobile.activities.jalmerel.notifications.AvailNotificationsComposeActivity
import com.seltalor.r1smobile.activities.filters.TimeFiltersActivity
import com.seltalor.r1smobile.api.accountAPI
import com.seltalor.r1smobile.api.base.defaultSerializer
import com.seltalor.r1smobile.api.configuration
import com.seltalor.r1smobile.api.mapper.Mapper
import com.seltalor.r1smobile.api.searchAPI
import com.seltalor.r1smobile.model.FacilityFarthestDatesResponse
import com.seltalor.r1smobile.model.FacilityMonthAvailabilityResponse
import com.seltalor.r1smobile.model.Alert
import com.seltalor.r1smobile.model.Favorite
import com.seltalor.r1smobile.model.SearchResultItemData
import com.seltalor.r1smobile.model.TicketFacility
import com.seltalor.r1smobile.model.Tour
import com.seltalor.r1smobile.utilities.LogHelper
import com.seltalor.r1smobile.utilities.hideKeyboardWhenTouch
import com.seltalor.r1smobile.utilities.orFalse
import com.seltalor.r1smobile.utilities.startActivityAnimatedFromFragment
import com.seltalor.r1smobile.utilities.titleCased
import com.seltalor.r1smobile.utilities.toPhotoGallery
import com.seltalor.r1smobile.utilities.dates.formatMonthDay
import com.seltalor.r1smobile.utilities.dates.parseDateStringUTC
import com.seltalor.r1smobile.views.toolbar.AppBarBlurLayout
import java.util.Date
import java.util.Locale

class TorsaTiaListFragment : ViewBindingCampgroundFragment<FragmentTimedEntryListBinding>(

    TorsaTiaListBindingInflater.inflater,

), IndexListener {

    /**
     * Start date of the search request used by the latest reloadTours, where "" means no date was
     * set. onResume compares it with the current request to decide whether to reload.
     */
    var lastStartDate = ""
    /**
     * Both lazies build their value on first access through TorsaTiaFavoriteProvider and differ
     * only in the argument 0 or 1. favorite reads the second one.
     */
    val tourLazy = lazy(TorsaTiaFavoriteProvider(this, 0))
    val favoriteLazy = lazy(TorsaTiaFavoriteProvider(this, 1))

    /**
     * Opens the photo gallery at the tapped media index, titled "title, subtitle": a facilityTitle
     * of "Pine Lake" and a subtitle of "Utah" give "Pine Lake, Utah".
     */
    override fun onPositionChanged(index: Int) {
        val bundle = Bundle()
        bundle.putString("screenName", "$facilityTitle, $facilitySubtitle")
        bundle.putInt("position", index)
        openImageGallery(activity, mediaHolder.mediaList.toPhotoGallery(), bundle)
    }

    /**
     * Read from the host intent's "facilityId" extra in onViewCreated and kept as "" if the extra
     * is absent. It also forms the share URL.
     */
    var facilityId = ""
    var tours: List<Tour> = emptyList()
    var facilityTitle = ""
    var facilitySubtitle = ""
    /**
     * The full list last passed to filterTours, before the text query narrows it.
     * openNotifications sends this list, not the query-filtered subset.
     */
    var displayedTours: List<Tour> = emptyList()
    val mapper = Mapper()
    var monthAvailability: FacilityMonthAvailabilityResponse? = null
    var farthestDates: FacilityFarthestDatesResponse? = null
    var ticketFacility: TicketFacility? = null
    val facility: TicketFacility? get() = ticketFacility
    val screenSubName: String get() = facilitySubtitle
    /**
     * Returns farthestDates unchanged, so FacilityFarthestDatesResponse is used here as a
     * string-to-string map.
     */
    val ticketsAvailDates: Map<String, String>? get() = farthestDates
    val timedEntries: List<Tour> get() = tours

    /**
     * Same effect as filterTours: it stores the entries, shows them and applies the current query.
     */
    fun filterResults(entries: List<Tour>) = filterTours(entries)
    var searchResultItem: SearchResultItemData? = null
    var accountId: String? = null
    var accountEmail: String? = null
    var accountName: String? = null
    var alerts: List<Alert> = emptyList()

    /** While true, the list also asks for each tour's farthest bookable date. */
    val useAccentColor = androidx.compose.runtime.mutableStateOf(true)

    /** Checks the favorite state and loads the facility's media for the header (see [launchInScope]). */
    fun loadAssetInfo(scope: kotlinx.coroutines.CoroutineScope, facilityId: String?, campgroundId: String?, logKey: String?) =
        launchInScope(scope, facilityId, campgroundId, logKey)

    override val toolbarLayout: AppBarBlurLayout?
        get() = binding?.appBar

    override val menuResId: Int?
        get() = R.menu.facility_search_menu

    override val favorite: Favorite get() = favoriteLazy.value as Favorite


    /**
     * Builds the share link from EXTERNAL_URL and facilityId, so facility "abc" gives
     * ".../timed-entry/abc". The user then picks the target app from a chooser.
     */
    override fun onFavoriteUpdated() {
        val shareUrl = "${configuration.EXTERNAL_URL}/timed-entry/$facilityId"
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareUrl)
        startActivity(Intent.createChooser(shareIntent, "Share this tour facility to..."))
    }

    /**
     * Only request code 0 triggers a reload, and it runs before the base class sees the result.
     * Every code, including 0, is still passed to super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            0 -> {
                reloadTours()
            }
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onResume() {
        super.onResume()
        // Tours held in TimeFiltersActivity's static state replace the shown list. An empty list
        // keeps the current display as it is.
        val displayedToursResults = TimeFiltersActivity.filteredTours
        if (displayedToursResults.isNotEmpty()) {
            filterTours(displayedToursResults)
        }
        fetchTours()
        // The badge is updated only while the filters button is visible, which onViewCreated rules
        // out when ALERT_NOTIFICATIONS_ENABLED is set. With three selected filters it shows "3",
        // and with none it is hidden.
        if (binding?.content?.filtersButton?.visibility == View.VISIBLE) {
            val count = TimeFiltersActivity.selectedFilters.size
            if (count == 0) {
                binding?.content?.filtersCountButton?.visibility = View.GONE
            } else {
                binding?.content?.filtersCountButton?.text = count.toString()
                binding?.content?.filtersButton?.visibility = View.VISIBLE
                binding?.content?.filtersCountButton?.visibility = View.VISIBLE
            }
        }
        activity?.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
        val searchRequest = searchAPI.latestSearchRequest
        val requestDate = searchRequest.startDate ?: ""
        // A changed start date, e.g. "" before and a date now, means the shown tours belong to
        // another date, so the list is reloaded. In that case fetchTours runs twice: once above
        // and once inside reloadTours.
        if (lastStartDate != requestDate) {
            reloadTours()
        }
    }

    override fun onViewCreated(infoView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(infoView, savedInstanceState)
        // With alert notifications enabled, the filter controls, banner and settings are hidden
        // and only the alerts button shows. This also keeps the filter badge update in onResume
        // from running.
        if (configuration.ALERT_NOTIFICATIONS_ENABLED)
        {
            binding?.content?.filtersButton?.visibility = View.GONE
            binding?.content?.filtersCountButton?.visibility = View.GONE
            binding?.content?.alertBanner?.visibility = View.GONE
            binding?.content?.alertsButton?.visibility = View.VISIBLE
            binding?.content?.settingsButton?.visibility = View.GONE
        }
        activity?.intent?.getStringExtra("facilityId")?.let {
            facilityId = it
        }

        // as? leaves searchResultItem null when the extra is missing or of another type.
        // updateTitle then falls back to the facility's own sub label.
        searchResultItem = activity?.intent?.getSerializableExtra("SearchResultItemData") as? SearchResultItemData

        // Every control shares TorsaTiaClickListener, and only the integer argument, 0 to 8,
        // distinguishes which action a click runs.
        binding?.form?.firstButton?.setOnClickListener(TorsaTiaClickListener(this, 0))
        binding?.content?.filtersButton?.setOnClickListener(TorsaTiaClickListener(this, 1))
        binding?.content?.filtersCountButton?.setOnClickListener(TorsaTiaClickListener(this, 2))
        binding?.content?.alertsButton?.setOnClickListener(TorsaTiaClickListener(this, 3))
        binding?.content?.settingsButton?.setOnClickListener(TorsaTiaClickListener(this, 4))
        binding?.form?.secondButton?.setOnClickListener(TorsaTiaClickListener(this, 5))
        binding?.form?.alertView?.setOnClickListener(TorsaTiaClickListener(this, 6))
        binding?.form?.refreshLayout2?.setOnRefreshListener {
            reloadTours()
        }
        binding?.form?.thirdButton?.setOnClickListener(TorsaTiaClickListener(this, 7))
        binding?.form?.inputText?.addTextChangedListener(SearchTextWatcher(this, 4))
        binding?.form?.let { hideKeyboardWhenTouch(it.recyclerView, it.inputText) }
        binding?.form?.imageButton?.visibility = View.GONE
        binding?.form?.imageButton?.setOnClickListener(TorsaTiaClickListener(this, 8))
        setupToolbar(this)
        // First load, started once the controls and toolbar are set up. Because reloadTours
        // records lastStartDate, the onResume that follows does not reload again unless the date
        // changed.
        reloadTours()
    }

    /**
     * Runs only for a signed-in account, meaning a non-empty token. It disables the alerts button,
     * then launches SwitchingSuspendLambda on lifecycleScope, so that work is cancelled when the
     * fragment is destroyed.
     */
    fun fetchTours() {
        val account = accountAPI.getAccountToken()
        if (account.isNotEmpty() == true) {
            binding?.content?.alertsButton?.isEnabled = false
            lifecycleScope.launch(block = SwitchingSuspendLambda(this, null, 24))
        }
    }

    /**
     * Refreshes the date button from the latest search request, then starts a load. A set date
     * shows a formatted month and day with the normal calendar icon. No date shows "Date" with the
     * disabled icon.
     */
    fun reloadTours() {
        val searchRequest = searchAPI.latestSearchRequest
        if (searchRequest.startDate?.isNotBlank().orFalse()) {
            // startDate is non-blank here, so the fallback to today applies only when
            // parseDateStringUTC returns null.
            val currentDate = searchRequest.startDate?.let { parseDateStringUTC(it) } ?: Date()
            binding?.form?.firstButton?.text = formatMonthDay(currentDate)
            // night mode 2 is the dark theme
            if (configuration.DARK_MODE_ENABLED && AppTheme.getMode() == 2) {
                activity?.let { binding?.form?.firstButton?.setTextColor(ContextCompat.getColor(it, R.color.text_off_white)) }
            } else {
                activity?.let { binding?.form?.firstButton?.setTextColor(ContextCompat.getColor(it, R.color.app_tint_color)) }
            }

            binding?.form?.firstButton?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.ic_calendar, 0, 0, 0
            )
        } else {
            binding?.form?.firstButton?.text = "Date"
            if (configuration.DARK_MODE_ENABLED && AppTheme.getMode() == 2) {
                activity?.let { binding?.form?.firstButton?.setTextColor(ContextCompat.getColor(it, R.color.white)) }
            } else {
                activity?.let { binding?.form?.firstButton?.setTextColor(ContextCompat.getColor(it, R.color.text_black)) }
            }

            binding?.form?.firstButton?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.ic_calendar_disabled, 0, 0, 0
            )
        }
        fetchTours()
        // The spinner stays on until filterTours or onLoadError turns it off.
        binding?.form?.refreshLayout2?.isRefreshing = true
        // Recorded before launching, so onResume compares against the date this load used. The
        // task is told whether a date is set, which is true for any non-blank start date.
        lastStartDate = searchAPI.latestSearchRequest.startDate ?: ""
        lifecycleScope.launch(
            block = ScreenLoadTask(
                this,
                lastStartDate.isNotBlank(),
                null,
                4
            )
        )
    }

    /**
     * Stores the given tours and shows them, and the refresh spinner is always turned off. An
     * empty list hides the recycler view and shows the loading view in its place.
     */
    fun filterTours(tours: List<Tour>) {
        displayedTours = tours
        binding?.form?.refreshLayout2?.isRefreshing = false
        if (tours.isEmpty()) {
            binding?.form?.recyclerView?.visibility = View.GONE
            binding?.form?.loading?.loadingView?.visibility = View.VISIBLE
        } else {
            binding?.form?.recyclerView?.visibility = View.VISIBLE
            binding?.form?.loading?.loadingView?.visibility = View.GONE
            val query = binding?.form?.inputText?.text.toString().trim()
            // A query keeps tours whose name or sub label contains it, ignoring case, so "lake"
            // keeps "Pine Lake Tour". Only this branch waits for an attached activity before
            // setting the adapter.
            if (query.isNotEmpty()) {
                var displayedToursResults = tours.toMutableList().filter {
                    it.tourName?.trim()?.contains(query, true) == true ||
                            it.subLabel.lowercase(Locale.ROOT).trim().contains(query, true)
                }.toMutableList()
                if (activity != null) {
                    binding?.form?.recyclerView?.adapter = ResultListAdapter(this, displayedToursResults, this)
                }
            } else {
                binding?.form?.recyclerView?.adapter = ResultListAdapter(this, tours, this)
            }
        }
    }

    fun openNotifications() {
        // Without a token the user is sent to login. With a token, nothing happens until accountId
        // is known.
        if (accountAPI.getAccountToken().isBlank()) {
            startActivityAnimatedFromFragment(this, Intent(activity, LoginSignupComposeActivity::class.java))
        } else {
            val accountId = accountId
            if (accountId != null) {
                val intent = Intent(activity, AvailNotificationsComposeActivity::class.java)
                // Tours and the facility are first encoded with kotlinx serialization. Any
                // exception falls back to Jackson's pretty-printed output, so the next screen gets
                // JSON from either path.
                val listJsonString: String = try {
                    defaultSerializer.encodeToString(
                        ListSerializer(Tour.serializer()),
                        displayedTours
                    )
                } catch (e: Exception) {
                    LogHelper.print("Mapper", "Serialization error from encodeToStringAlways", e)
                    mapper.jacksonMapper.writerWithDefaultPrettyPrinter().writeValueAsString(displayedTours)
                }
                intent.putExtra("tours", listJsonString)

                val facilityString: String? = ticketFacility?.let {
                    try {
                        defaultSerializer.encodeToString(TicketFacility.serializer(), it)
                    } catch (e: Exception) {
                        LogHelper.print("Mapper", "Serialization error from encodeToStringAlways", e)
                        mapper.jacksonMapper.writerWithDefaultPrettyPrinter().writeValueAsString(it)
                    }
                }
                // With no ticketFacility, the "facility" extra is left out rather than sent as
                // null.
                if (facilityString != null) {
                    intent.putExtra("facility", facilityString)
                }
                intent.putExtra("accountId", accountId)
                intent.putExtra("accountEmail", this@TorsaTiaListFragment.accountEmail)
                intent.putExtra("accountName", this@TorsaTiaListFragment.accountName)
                intent.putExtra(
                    "screenMainName",
                    "$facilityTitle, $facilitySubtitle"
                )
                intent.putExtra(
                    "fromFragment",
                    JalmeRelSource.TorsaTiaListFragment
                )
                // Both "campgroundId" and "facilityId" carry ticketFacility's facilityId, not the
                // facilityId field read from the intent. Both are null before the facility loads.
                intent.putExtra(
                    "campgroundId",
                    ticketFacility?.facilityId
                )
                intent.putExtra(
                    "facilityId",
                    ticketFacility?.facilityId
                )
                intent.putExtra(
                    "facilityName",
                    ticketFacility?.facilityName
                )
                startActivityAnimatedFromFragment(this, intent)
            }
        }
    }

    companion object {

        /**
         * Logs the error and stops the refresh spinner, leaving the current list on screen.
         */
        @JvmStatic
        fun onLoadError(screen: TorsaTiaListFragment, error: String) {
            LogHelper.print(error)
            val binding = screen.binding
            binding?.form?.refreshLayout2?.isRefreshing = false
        }

        /**
         * The title is the facility name, title-cased. The subtitle prefers the search result's
         * sub label, then the facility's, else "".
         */
        @JvmStatic
        fun updateTitle(screen: TorsaTiaListFragment) {
            val ticketFacility = screen.ticketFacility
            screen.facilityTitle = ticketFacility?.facilityName?.titleCased() ?: ""
            screen.facilitySubtitle =
                screen.searchResultItem?.getSubLabelText() ?: ticketFacility?.subLabelText ?: ""
            screen.binding?.appBar?.setTitle(screen.facilityTitle)

            // With an empty subtitle, the titles are set without one and the app bar subtitle is
            // left untouched, so any earlier subtitle remains.
            if (screen.facilitySubtitle.isEmpty()) {
                ScreenTitles.setTitles(screen, screen.facilityTitle, null, screen.facilityId)
                return
            }

            ScreenTitles.setTitles(
                screen,
                screen.facilityTitle,
                screen.facilitySubtitle,
                screen.facilityId
            )
            screen.binding?.appBar?.setSubtitle(screen.facilitySubtitle)
        }
    }
}
