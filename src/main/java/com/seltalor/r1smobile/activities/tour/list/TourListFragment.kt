/*
 * Lists the tours of one facility, identified by extras in the launching intent, and narrows the
 * list by the text typed in the toolbar search field. onViewCreated wires the buttons and search
 * field, records the search start date in lastStartDate and calls reloadTours, which launches a
 * ScreenLoadTask in the lifecycle scope. showTours then shows either the list or the empty view,
 * and rebuilds the ResultListAdapter from the results. onResume applies any tours left in
 * TimeFiltersActivity.filteredTours, and reloads when the latest search start date differs from
 * lastStartDate. openAlertsScreen sends the tours and the facility as JSON to the notifications
 * screen, or opens login when there is no account token.
 */
package com.seltalor.r1smobile.activities.tour.list

import android.os.Bundle

import app.list.adapters.IndexListener
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.campground.detail.ViewBindingCampgroundFragment
import app.callback.TaskCallback
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.activities.account.login.LoginSignupComposeActivity
import com.seltalor.r1smobile.activities.jalmerel.notifications.AvailNotificationsComposeActivity
import com.seltalor.r1smobile.activities.filters.TimeFiltersActivity
import com.seltalor.r1smobile.activities.gallery.ImageGalleryActivity
import com.seltalor.r1smobile.api.getAccountAPI
import com.seltalor.r1smobile.api.getConfiguration
import com.seltalor.r1smobile.api.getSearchAPI
import com.seltalor.r1smobile.api.mapper.Mapper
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
import com.seltalor.r1smobile.utilities.dates.formatMonthDay
import com.seltalor.r1smobile.utilities.dates.parseDateStringUTC
import com.seltalor.r1smobile.views.toolbar.AppBarBlurLayout
import app.campground.SwitchingSuspendLambda
import app.binding.CoordinatorAppBarBinding
import app.ui2.openImageGallery
import initializers.FavoriteInitializer
import kotlinx.coroutines.launch
import app.jalmerel.JalmeRelSource
import app.search.ResultListAdapter
import app.search.SearchTextWatcher
import app.actions2.ScreenLoadTask
import app.tour.list.TourListBindingInflater
import app.tour.list.TourListClickListener
import java.util.Date

/**
 * Also acts as the IndexListener, so onPositionChanged opens the image gallery at the position it
 * is given.
 */
class TourListFragment : ViewBindingCampgroundFragment<CoordinatorAppBarBinding>(TourListBindingInflater), IndexListener {

    /**
     * facility supplies the title, and searchResultItem supplies the preferred subtitle, in
     * updateTitleAndSubtitle; facility is also encoded into the alerts intent.
     */
    var facility: TicketFacility? = null
    var searchResultItem: SearchResultItemData? = null
    /**
     * These account fields are passed on to the notifications screen; openAlertsScreen does
     * nothing while accountId is null, even when a token exists.
     */
    var accountId: String? = null
    var accountEmail: String? = null
    var accountName: String? = null

    /**
     * Stays empty unless the launching intent carries a facilityId extra, in which case the share
     * link ends in a bare slash.
     */
    var facilityId: String = ""

    var screenTitle: String = ""
    var screenSubtitle: String = ""
    val parentScreenName: String get() = screenTitle

    /**
     * Goes through showTours, so any text in the search field still narrows the given list.
     */
    fun filterResults(result: List<Tour>) = showTours(result)

    var allTours: List<Tour>? = listOf<Tour>()
    /**
     * Replaced only by non-empty results in showTours, so an empty result leaves the previous list
     * in place for openAlertsScreen.
     */
    var tours: List<Tour>? = listOf<Tour>()

    /**
     * Start date of the last load, empty when there was none; onResume compares it with the latest
     * search request to decide whether to reload.
     */
    var lastStartDate: String = ""

    var alerts: List<Alert> = emptyList()

    /**
     * Used only to encode tours and facility as JSON for the alerts intent.
     */
    val mapper = Mapper()

    /** Checks the favorite state and loads the facility's media for the header (see [launchInScope]). */
    fun loadAssetInfo(scope: kotlinx.coroutines.CoroutineScope, facilityId: String?, campgroundId: String?, logKey: String?) =
        launchInScope(scope, facilityId, campgroundId, logKey)

    override val toolbarLayout: AppBarBlurLayout?
        get() = binding?.appBarBlur

    /**
     * The initializer runs on the first read of favorite, and its value is reused after that.
     */
    val favoriteLazy = lazy(FavoriteInitializer(this, 24))
    override val favorite: Favorite
        get() = favoriteLazy.value as Favorite

    val menuRes: Int = R.menu.menu_share
    override val menuResId: Int?
        get() = menuRes

    companion object {
        @JvmStatic
        fun showLoadError(fragment: TourListFragment, message: String) {
            LogHelper.print(message)
            fragment.binding?.toolbarBinding?.refreshLayout2?.isRefreshing = false
        }

        @JvmStatic
        fun updateTitleAndSubtitle(fragment: TourListFragment) {
            val title = fragment.facility?.facilityName?.titleCased() ?: ""
            fragment.screenTitle = title
            fragment.binding?.appBarBlur?.setTitle(title)

            val subtitle = fragment.searchResultItem?.getSubLabelText() ?: fragment.facility?.subLabelText ?: ""
            fragment.screenSubtitle = subtitle
            fragment.binding?.appBarBlur?.setSubtitle(subtitle)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 0 triggers a reload whatever resultCode is.
        if (requestCode == 0) {
            reloadTours()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onResume() {
        super.onResume()

        // An empty filtered list is ignored, so the currently shown tours remain.
        val filteredTours = TimeFiltersActivity.filteredTours
        if (filteredTours.isNotEmpty()) {
            showTours(filteredTours)
        }

        // Runs only for a signed-in user (a non-empty token); the alerts button is disabled before
        // the coroutine starts, and nothing in this method enables it again.
        if (getAccountAPI().accountToken.isNotEmpty()) {
            binding?.contentBinding?.alertsButton?.isEnabled = false

            lifecycleScope.launch(block = SwitchingSuspendLambda(this, null, 28))
        }

        // The badge is updated only while the filters button is visible, and onViewCreated hides
        // that button when alert notifications are enabled. For example, 3 selected filters show a
        // badge reading "3", and 0 hides the badge.
        val selectedFilterCount = TimeFiltersActivity.selectedFilters.size
        if (binding?.contentBinding?.filtersButton?.visibility == View.VISIBLE) {
            if (selectedFilterCount != 0) {
                binding?.contentBinding?.filterCountButton?.text = selectedFilterCount.toString()
                binding?.contentBinding?.filtersButton?.visibility = View.VISIBLE
                binding?.contentBinding?.filterCountButton?.visibility = View.VISIBLE
            } else {
                binding?.contentBinding?.filterCountButton?.visibility = View.GONE
            }
        }

        // Clears every system UI visibility flag on the window each time the fragment resumes.
        getActivity()?.window?.decorView?.systemUiVisibility = 0

        val facilityDate = getSearchAPI().latestSearchRequest.startDate.orEmpty()
        // For example, if lastStartDate is "" and the search now has a start date, the dates
        // differ and the list reloads with the date applied.
        if (lastStartDate != facilityDate) {
            reloadTours()
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With alert notifications enabled, the alerts button replaces the filter controls and the
        // notifications button.
        if (getConfiguration().ALERT_NOTIFICATIONS_ENABLED) {
            binding?.contentBinding?.filtersButton?.visibility = View.GONE
            binding?.contentBinding?.filterCountButton?.visibility = View.GONE
            binding?.contentBinding?.divider?.visibility = View.GONE

            binding?.contentBinding?.alertsButton?.visibility = View.VISIBLE
            binding?.contentBinding?.notificationsButton?.visibility = View.GONE
        }
        // facilityId keeps its default unless the extra is present; the as? cast gives null when
        // the search item extra is missing or of another type.
        getActivity()?.intent?.getStringExtra("facilityId")?.let { facilityId = it }
        searchResultItem = getActivity()?.intent?.getSerializableExtra("SearchResultItemData") as? SearchResultItemData

        // Each button gets its own TourListClickListener with this fragment and a different
        // number; pull-to-refresh uses a TaskCallback.
        binding?.toolbarBinding?.firstButton?.setOnClickListener(TourListClickListener(this, 1))
        binding?.contentBinding?.filtersButton?.setOnClickListener(TourListClickListener(this, 2))
        binding?.contentBinding?.filterCountButton?.setOnClickListener(TourListClickListener(this, 3))
        binding?.contentBinding?.alertsButton?.setOnClickListener(TourListClickListener(this, 4))
        binding?.contentBinding?.notificationsButton?.setOnClickListener(TourListClickListener(this, 5))
        binding?.toolbarBinding?.secondButton?.setOnClickListener(TourListClickListener(this, 6))
        binding?.toolbarBinding?.alertView?.setOnClickListener(TourListClickListener(this, 7))
        binding?.toolbarBinding?.refreshLayout2?.setOnRefreshListener(TaskCallback(this, 20))
        binding?.toolbarBinding?.thirdButton?.setOnClickListener(TourListClickListener(this, 8))

        binding?.toolbarBinding?.inputText?.addTextChangedListener(SearchTextWatcher(this, 5))
        // Touching the list hides the keyboard that the search field opened.
        binding?.toolbarBinding?.recyclerView?.hideKeyboardWhenTouch(binding?.toolbarBinding?.inputText)
        // The image button is hidden, but it still gets a listener.
        binding?.toolbarBinding?.imageButton?.visibility = View.GONE
        binding?.toolbarBinding?.imageButton?.setOnClickListener(TourListClickListener(this, 0))

        setupToolbar(this)

        updateDateButton()
        lastStartDate = getSearchAPI().latestSearchRequest.startDate.orEmpty()
        reloadTours()
    }

    /**
     * The screen name joins title and subtitle, for example "Pine Ridge, Day Tours". The gallery
     * receives a copy of ImageGalleryActivity.images, opened at the tapped position, with image
     * sorting off and heroes shown.
     */
    override fun onPositionChanged(position: Int) {
        val bundle = Bundle()

        val screenName = "${screenTitle}, ${screenSubtitle}"
        bundle.putString("screenName", screenName)

        bundle.putInt("position", position)
        bundle.putBoolean("shouldSortImages", false)
        bundle.putBoolean("showHeroes", true)

        openImageGallery(getActivity(), ImageGalleryActivity.images.toList(), bundle)
    }

    /**
     * Shares a plain-text link made of EXTERNAL_URL, "/ticket/facility/" and facilityId through
     * the system chooser.
     */
    override fun onFavoriteUpdated() {
        val bookingUrl = getConfiguration().EXTERNAL_URL + "/ticket/facility/" + facilityId

        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.setType("text/plain")
        shareIntent.putExtra(Intent.EXTRA_TEXT, bookingUrl)
        startActivity(Intent.createChooser(shareIntent, "Share this tour facility to..."))
    }

    /**
     * With a non-blank start date, the button shows that date as month and day and uses the
     * primary calendar icon. Otherwise it reads "Date" and uses the plain icon. If the date string
     * cannot be parsed to a value, the current date is shown.
     */
    fun updateDateButton() {
        val req = getSearchAPI().latestSearchRequest

        if (req.startDate?.isNotBlank().orFalse()) {
            val date = req.startDate?.parseDateStringUTC() ?: Date()
            binding?.toolbarBinding?.firstButton?.text = date.formatMonthDay()

            // Dark colors apply only when the configuration enables dark mode and the default
            // night mode is MODE_NIGHT_YES; following the system setting does not count.
            if (getConfiguration().DARK_MODE_ENABLED && AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
                getActivity()?.let {
                    binding?.toolbarBinding?.firstButton?.setTextColor(ContextCompat.getColor(it, R.color.darkModeGray))
                }
            } else {
                getActivity()?.let {
                    binding?.toolbarBinding?.firstButton?.setTextColor(ContextCompat.getColor(it, R.color.primary_color))
                }
            }

            binding?.toolbarBinding?.firstButton?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.ic_calendar_primary, 0, 0, 0
            )
        } else {
            binding?.toolbarBinding?.firstButton?.text = "Date"
            if (getConfiguration().DARK_MODE_ENABLED && AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
                getActivity()?.let {
                    binding?.toolbarBinding?.firstButton?.setTextColor(ContextCompat.getColor(it, R.color.darkModeWhite))
                }
            } else {
                getActivity()?.let {
                    binding?.toolbarBinding?.firstButton?.setTextColor(ContextCompat.getColor(it, R.color.body_text))
                }
            }
            binding?.toolbarBinding?.firstButton?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.ic_calendar, 0, 0, 0
            )
        }
    }

    /**
     * Starts the refresh spinner, records the start date it loads with, and tells ScreenLoadTask
     * whether a date is set. The spinner is stopped again by showTours or showLoadError.
     */
    fun reloadTours() {
        updateDateButton()
        binding?.toolbarBinding?.refreshLayout2?.isRefreshing = true

        val filterMonth = getSearchAPI().latestSearchRequest.startDate.orEmpty()
        lastStartDate = filterMonth
        val hasDate = !filterMonth.isBlank()

        lifecycleScope.launch(block = ScreenLoadTask(this, hasDate, null, 6))
    }

    /**
     * An empty result hides the list and shows the loading view, and it leaves tours unchanged.
     */
    fun showTours(result: List<Tour>) {
        binding?.toolbarBinding?.refreshLayout2?.isRefreshing = false

        if (result.isEmpty()) {
            binding?.toolbarBinding?.recyclerView?.visibility = View.GONE
            binding?.toolbarBinding?.loading?.root?.visibility = View.VISIBLE
        } else {
            binding?.toolbarBinding?.recyclerView?.visibility = View.VISIBLE
            binding?.toolbarBinding?.loading?.root?.visibility = View.GONE

            tours = result
            val search = binding?.toolbarBinding?.inputText?.text.toString().trim()

            if (search.isNotEmpty()) {
                // A tour matches on its name first, otherwise on its sub label
                val filtered: List<Tour> = result.toMutableList()
                    .filter {
                        // The match ignores case and uses contains, so the search "lake" matches
                        // the tour name "Blue Lake Walk". A tour with a null name can still match
                        // through its sub label.
                        it.tourName?.trim()?.contains(search, true) == true ||
                            it.subLabel.lowercase().trim().contains(search, true)
                    }
                    .toMutableList()

                // The filtered adapter is set only while the fragment is attached to an activity;
                // the unfiltered branch below has no such check.
                if (getActivity() != null) {
                    binding?.toolbarBinding?.recyclerView?.adapter = ResultListAdapter(
                        this@TourListFragment,
                        filtered,
                        this@TourListFragment
                    )
                }
            } else {
                binding?.toolbarBinding?.recyclerView?.adapter = ResultListAdapter(
                    this@TourListFragment,
                    result.toList(),
                    this@TourListFragment
                )
            }
        }
    }

    /**
     * A blank token sends the user to login instead. The tours and the facility are encoded before
     * accountId is checked, and both campgroundId and facilityId are taken from
     * facility.facilityId rather than from the facilityId field.
     */
    fun openAlertsScreen() {
        if (getAccountAPI().accountToken.isBlank()) {
            val intent = Intent(getActivity(), LoginSignupComposeActivity::class.java)
            startActivityAnimatedFromFragment(intent)
        } else {
            val toursJson = mapper.encodeToStringAlways(tours)
            val facilityJson = mapper.encodeToStringAlways(facility)

            if (accountId != null) {
                val intent = Intent(getActivity(), AvailNotificationsComposeActivity::class.java)
                toursJson?.let {
                    intent.putExtra("tours", toursJson)
                }
                facilityJson?.let {
                    intent.putExtra("facility", facilityJson)
                }

                intent.putExtra("accountId", accountId)
                intent.putExtra("accountEmail", accountEmail)
                intent.putExtra("accountName", accountName)
                intent.putExtra(
                    "screenMainName",
                    screenTitle + ", " + screenSubtitle
                )
                intent.putExtra(
                    "fromFragment",
                    JalmeRelSource.TourListFragment
                )

                intent.putExtra("campgroundId", facility?.facilityId)
                intent.putExtra("facilityId", facility?.facilityId)
                intent.putExtra("facilityName", facility?.facilityName)

                startActivityAnimatedFromFragment(intent)
            }
        }
    }
}
