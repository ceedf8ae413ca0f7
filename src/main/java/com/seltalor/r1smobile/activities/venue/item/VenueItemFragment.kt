/*
 * Shows the details of one venue. Ids from the host activity's intent drive a details request, and
 * the loaded venue is bound into the toolbar title, an expandable section list and the date and
 * booking buttons. Date state is read from the latest shared search request, so updateDates and
 * updateHeaderState run again on every resume. The venue field is filled asynchronously by
 * loadVenue, and until then bindVenue returns early and the other methods see null. Tapping the
 * dates button, the availability button or the alert opens the venue date screen.
 */
package com.seltalor.r1smobile.activities.venue.item

import com.seltalor.r1smobile.model.Alert
import kotlinx.coroutines.flow.first
import android.os.Bundle

import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat

import android.content.Intent
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.view.Gravity
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.binding.VenueFragmentBinding
import app.booking.view.EntityCardModel
import app.booking.view.NavItemListener
import app.campground.detail.ViewBindingCampgroundFragment
import app.list.adapters.IndexListener
import app.maplist.CardItem
import app.maplist.ExpandableItem
import app.maplist.ExpandableItemAdapter
import app.pass.ItemTypeAdapter
import app.search.ui2.IntentFactory
import app.ui2.ProductStateHelper
import app.ui2.ScreenTitles
import app.ui2.availabilityColor
import app.ui2.availabilityIcon
import app.ui2.openImageGallery
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.activities.venue.dates.VenueDateActivity
import com.seltalor.r1smobile.api.configuration
import com.seltalor.r1smobile.api.searchAPI
import com.seltalor.r1smobile.api.venueAPI
import com.seltalor.r1smobile.model.Favorite
import com.seltalor.r1smobile.model.SearchResultItemData
import com.seltalor.r1smobile.model.Venue
import com.seltalor.r1smobile.model.VenueFacility
import com.seltalor.r1smobile.utilities.orFalse
import com.seltalor.r1smobile.utilities.startActivityAnimated
import com.seltalor.r1smobile.utilities.startActivityAnimatedFromFragment
import com.seltalor.r1smobile.utilities.titleCased
import com.seltalor.r1smobile.utilities.toPhotoGallery
import com.seltalor.r1smobile.utilities.trackEcommerceEventViewItem
import com.seltalor.r1smobile.utilities.dates.formatMonthDay
import com.seltalor.r1smobile.utilities.dates.parseDateStringUTC
import com.seltalor.r1smobile.views.toolbar.AppBarBlurLayout
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import app.theme.AppTheme

class VenueItemFragment : ViewBindingCampgroundFragment<VenueFragmentBinding>(VenueFragmentBinding::inflate),
    NavItemListener, IndexListener {
    /**
     * Null until loadVenue's request completes; the binding and availability code reads it through
     * safe calls, so before then it shows empty or not-available output.
     */
    var venue: Venue? = null
    var facility: VenueFacility? = null
    var searchResult: SearchResultItemData? = null
    /**
     * Both ids default to empty strings and are overwritten from intent extras in onViewCreated;
     * they feed the details request, the share URL and the date screen.
     */
    var venueFacilityId = ""
    var venueId = ""
    var items: List<Alert> = listOf()
    /**
     * screenName is set from the venue title in bindVenue and screenSubName from the intent;
     * together they form the label used for analytics and the image gallery.
     */
    private var screenSubName = ""
    private var screenName = ""

    /**
     * Built once on first access, so its entity id is whatever venue id was loaded at that moment,
     * and later reloads do not change it.
     */
    private val favoriteItem by lazy {
        Favorite(
            entityId = venue?.id,
            entityType = "venuereservations_venue",
            parentEntityType = "venuereservations",
            parentEntityId = venueFacilityId,
        )
    }

    val viewBinding: VenueFragmentBinding? get() = binding

    private val toolbarMenuId: Int = R.menu.menu_share

    override val toolbarLayout: AppBarBlurLayout? get() = viewBinding?.toolbar

    /**
     * Shares a link built from the external base URL, the facility id and the venue id; for
     * example, facility 12 and venue 34 give base/venues/12/details/34.
     */
    override fun onFavoriteUpdated() {
        val url = configuration.EXTERNAL_URL + "/venues/" + venueFacilityId + "/details/" + venueId

        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, url)
        }

        startActivity(Intent.createChooser(shareIntent, "Share this venue to..."))
    }

    override fun onResume() {
        super.onResume()

        // Resets the window's system UI visibility flags to zero on every resume, then refreshes
        // the date buttons and the header.
        activity?.window?.decorView?.systemUiVisibility = 0
        updateDates()
        updateHeaderState()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        venueFacilityId = activity?.intent?.getStringExtra("venueFacilityId") ?: ""
        venueId = activity?.intent?.getStringExtra("venueId") ?: ""
        screenSubName = activity?.intent?.getStringExtra("screenSubName") ?: ""

        // The dates button, the availability button and the alert view all open the same date
        // screen.
        viewBinding?.datesButton?.setOnClickListener {
            openVenueDates()
        }

        viewBinding?.availabilityButton?.setOnClickListener {
            openVenueDates()
        }

        viewBinding?.includedContent?.alertView?.setOnClickListener {
            openVenueDates()
        }

        // Pull-to-refresh repeats the full details load, which rebinds every section.
        viewBinding?.includedContent?.swipeRefresh?.setOnRefreshListener {
            loadVenue()
        }

        setupToolbar(this)
        loadVenue()
    }

    /**
     * Switches the date and booking controls on whether the latest search has a non-blank start
     * date. With one, the button shows the month and day above a modify prompt, centered. Without
     * one, it shows an add-dates prompt, and the availability button asks for start and end dates.
     */
    fun updateDates() {
        val searchRequest = searchAPI.latestSearchRequest
        // A null start date yields null here, which orFalse treats as no dates.
        if ((searchRequest.startDate?.isNotBlank()).orFalse()) {
            val month = searchRequest.startDate?.parseDateStringUTC()?.formatMonthDay().orEmpty()

            viewBinding?.datesButton?.text = "$month\nModify Dates"

            // night mode 2: dark theme forced on
            if (configuration.DARK_MODE_ENABLED && AppTheme.currentMode == 2) {
                activity?.let {
                    viewBinding?.datesButton?.setTextColor(
                        ContextCompat.getColor(
                            it,
                            R.color.black,
                        ),
                    )
                }
            } else {
                activity?.let {
                    viewBinding?.datesButton?.setTextColor(
                        ContextCompat.getColor(
                            it,
                            R.color.button_disable,
                        ),
                    )
                }
            }
            viewBinding?.datesButton?.gravity = Gravity.CENTER

            // Only the exact label "available" shows the book button; any other label, or a
            // missing venue, shows the unavailable view instead.
            if (venue?.availabilityLabel == "available") {
                viewBinding?.availabilityButton?.visibility = View.VISIBLE
                viewBinding?.availabilityButton?.text = activity?.getString(R.string.venue_book)
                viewBinding?.unavailableView?.visibility = View.GONE
            } else {
                viewBinding?.availabilityButton?.visibility = View.GONE
                viewBinding?.unavailableView?.visibility = View.VISIBLE
            }
        } else {
            viewBinding?.datesButton?.text = activity?.getString(R.string.venue_add_dates)
            viewBinding?.availabilityButton?.text =
                activity?.getString(R.string.venue_add_start_end_dates)
            viewBinding?.datesButton?.gravity = Gravity.CENTER_VERTICAL

            viewBinding?.availabilityButton?.visibility = View.VISIBLE

            if (configuration.DARK_MODE_ENABLED && AppTheme.currentMode == 2) {
                activity?.let {
                    viewBinding?.datesButton?.setTextColor(
                        ContextCompat.getColor(
                            it,
                            R.color.link,
                        ),
                    )
                }
            } else {
                activity?.let {
                    viewBinding?.datesButton?.setTextColor(
                        ContextCompat.getColor(
                            it,
                            R.color.rec_green,
                        ),
                    )
                }
            }
        }
    }

    override val menuResId: Int?
        get() = toolbarMenuId

    override val favorite: Favorite
        get() = favoriteItem

    override fun onSelected(card: EntityCardModel) {
        ProductStateHelper.select(card)
    }

    /**
     * Opens the image gallery at the tapped position, passing the combined screen label and a flag
     * that turns image sorting off.
     */
    override fun onPositionChanged(position: Int) {
        val bundle = Bundle()
        bundle.putString("screenName", "$screenName, $screenSubName")
        bundle.putInt("position", position)
        bundle.putBoolean("shouldSortImages", false)

        openImageGallery(activity, mediaHolder.mediaList.toPhotoGallery(), bundle)
    }

    /**
     * Clears saved search filters, wraps the card's id, type and image in a search result item and
     * lets IntentFactory choose the destination; when no intent is produced, nothing happens.
     */
    override fun onViewAttached(item: EntityCardModel?, fromList: View?) {
        searchAPI.saveSearchFilters(emptyList())
        val entityCard = SearchResultItemData().apply {
            entityId = item?.id
            entityType = item?.type
            previewImageUrl = item?.img
        }

        val intent = IntentFactory.createIntent(activity, entityCard)
        if (intent != null) {
            activity?.finishActivity(0)
            activity?.startActivityAnimated(intent)
        }
    }

    /**
     * The screen subname is forwarded only when the intent carries it, while the main name is
     * whatever bindVenue last set, which is empty before the venue loads.
     */
    fun openVenueDates() {
        val intent = Intent(activity, VenueDateActivity::class.java).apply {
            putExtra("venueFacilityId", venueFacilityId)
            putExtra("venueId", venueId)
            activity?.intent?.getStringExtra("screenSubName")?.let { putExtra("screenSubName", it) }
            putExtra("screenMainName", screenName)
        }
        startActivityAnimatedFromFragment(intent)
    }

    private fun loadVenue() {
        // The refresh indicator is turned off once this load has bound the venue.
        viewBinding?.includedContent?.swipeRefresh?.isRefreshing = true

        lifecycleScope.launch {
            // The details call runs in async and is awaited at once, so the binding below sees the
            // finished result.
            val venue = async { venueAPI.getVenueDetails(venueId) }

            this@VenueItemFragment.venue = venue.await().venue

            bindVenue()
            viewBinding?.includedContent?.swipeRefresh?.isRefreshing = false
        }
    }

    fun updateViewState() = updateHeaderState()

    companion object {
        fun bindVenue(fragment: VenueItemFragment) = fragment.bindVenue()
    }

    /**
     * Shows the availability summary under the header. Without a start date it shows not available
     * at once. With one, it fetches that date's availability in a coroutine and writes the text
     * when the first value arrives, while the color, background and refresh reset below run
     * immediately.
     */
    private fun updateHeaderState() {
        val searchRequest = searchAPI.latestSearchRequest
        if ((searchRequest.startDate?.isNotBlank()).orFalse()) {
            lifecycleScope.launch {
                val availability = venueAPI.getVenueAvailability(venueId, searchRequest.startDate?.parseDateStringUTC()).first()
                // A day counts when fewer slots are reserved than exist, or when any start time
                // has no reservations; missing numbers count as zero. For example, 2 of 3 reserved
                // counts, 3 of 3 with one start time at 0 reserved counts, and an entry with no
                // totals and no start times does not.
                val daysAvailable = availability.availability.orEmpty().count { (it.reserved ?: 0) < (it.total ?: 0) || it.startTimes.orEmpty().any { t -> (t.reserved ?: 0) == 0 } }

                // The venue label and at least one open day are both needed; otherwise the text
                // falls back to not available and the buttons are refreshed.
                if (venue?.availabilityLabel == "available" && daysAvailable > 0) {
                    val dayStringId = if (daysAvailable == 1) {
                        R.string.day
                    } else {
                        R.string.days
                    }

                    val days = activity?.getString(dayStringId)

                    val availStatus = SpannableStringBuilder().apply {
                        append("<font color='green'><b>Available</b>:</font>")
                        append(" $daysAvailable $days Available ")
                        // The maximum event length is taken from the first availability entry
                        // only.
                        append("(${availability.availability?.firstOrNull()?.maxEventLength} ${activity?.getString(R.string.maximum)})")
                    }

                    // The builder is flattened to a string and parsed as legacy HTML, so the font
                    // and bold tags become styling.
                    viewBinding?.includedContent?.statusText?.text =
                        HtmlCompat.fromHtml(availStatus.toString(), HtmlCompat.FROM_HTML_MODE_LEGACY)
                } else {
                    viewBinding?.includedContent?.statusText?.text =
                        SpannableString(context?.getString(R.string.avail_not_available))

                    updateDates()
                }
            }
        } else {
            val availStatusText =
                SpannableString(context?.getString(R.string.avail_not_available))
            viewBinding?.includedContent?.statusText?.text = availStatusText

            updateDates()
        }

        viewBinding?.includedContent?.statusText?.setTextColor(
            availabilityColor(activity, venue),
        )
        viewBinding?.includedContent?.statusText?.background =
            availabilityIcon(activity, venue)

        viewBinding?.includedContent?.swipeRefresh?.isRefreshing = false
    }

    /**
     * Rebuilds the screen from the loaded venue: the title and its accessible description, screen
     * titles, a view-item analytics event, the tags, then the About, Quick Facts and Need to Know
     * sections, ending with a refresh of the date controls. Does nothing while venue is null.
     */
    fun bindVenue() {
        venue ?: return
        val list = arrayListOf<ExpandableItem>()

        screenName = venue?.name?.titleCased().orEmpty()
        viewBinding?.toolbar?.setTitle(screenName)
        // Screen readers get "feet" in place of "ft."; for example, "Site 20 ft." is read as "Site
        // 20 feet".
        if (screenName.contains("ft.")) {
            viewBinding?.toolbar?.setTitleContentDescription(screenName.replace("ft.", "feet"))
        } else {
            viewBinding?.toolbar?.setTitleContentDescription(screenName)
        }
        ScreenTitles.updateScreenTitles(
            this,
            screenName,
            screenSubName,
            venueFacilityId,
        )

        activity.trackEcommerceEventViewItem(
            venue?.id.orEmpty(),
            "$screenName, $screenSubName",
            "VENUE_RESERVATIONS",
            venueFacilityId,
        )

        viewBinding?.includedContent?.tagsText?.text = venue?.tags

        val about = SpannableStringBuilder()
        var found = false
        // Each paragraph is followed by a blank line; found becomes true only when at least one
        // overview block exists, so an empty list adds no About section.
        venue?.content?.overview?.map {
            it.paragraphs?.map { about.append("$it\n\n") }
            found = true
        }

        // Starts a separate facility request for the venue; its result is stored later, and this
        // method does not wait for it.
        venue?.id?.let { venueId ->
            lifecycleScope.launch {
                facility = venueAPI.getVenueFacility(venueId).first().facility
            }
        }

        if (found) {
            activity?.getString(R.string.facility_details_page_about).orEmpty().let {
                list.add(ExpandableItem(it, SpannableString.valueOf(about)))
            }
        }

        val quickFacts = arrayListOf<Any?>()

        val seasonDates = SpannableStringBuilder().apply {
            append("<b>Season Dates:</b> ${venue?.seasonDateDesc ?: "N/A"}")
        }

        quickFacts.add(CardItem(SpannableString.valueOf(seasonDates), R.drawable.ic_calendar, true))

        // Rules are matched by exact name; a missing rule shows N/A, and the vehicle length gets
        // an ft suffix only when present.
        val maxGroupSize = venue?.rules?.find { it.name == "MaxGroupSize" }?.value
        val maxVehicels = venue?.rules?.find { it.name == "MaxNumberOfVehicles" }?.value
        val maxLength = venue?.rules?.find { it.name == "MaxVehicleLength" }?.value

        val maxGroupText = SpannableStringBuilder().apply {
            append("<b>${activity?.getString(R.string.venue_max_group_size)}:</b> ${maxGroupSize ?: "N/A"}")
        }

        quickFacts.add(CardItem(SpannableString.valueOf(maxGroupText), R.drawable.ic_group, true))

        val maxVehicle = SpannableStringBuilder().apply {
            append("<b>${activity?.getString(R.string.venue_max_vehicles)}:</b> ${maxVehicels ?: "N/A"}")
        }

        quickFacts.add(CardItem(SpannableString.valueOf(maxVehicle), R.drawable.ic_campsite, true))

        val maxLengthText = SpannableStringBuilder().apply {
            append("<b>${activity?.getString(R.string.venue_max_length)}:</b> ${if (maxLength != null) "$maxLength ft" else "N/A"}")
        }

        quickFacts.add(CardItem(SpannableString.valueOf(maxLengthText), R.drawable.ic_campsite, true))

        activity?.getString(R.string.venue_quick_facts).orEmpty().let {
            list.add(ExpandableItem(it, null, adapter = ItemTypeAdapter(3, quickFacts)))
        }

        // Need to Know items are wrapped as an HTML list; the section is added only when at least
        // one block exists.
        val needToKnow = SpannableStringBuilder()
        needToKnow.append("<ul>")
        var hasNeedToKnow = false
        venue?.content?.needToKnow?.map {
            it.paragraphs?.map { paragraph ->
                needToKnow.append("<li>$paragraph</li>")
            }
            hasNeedToKnow = true
        }
        needToKnow.append("</ul>")

        if (hasNeedToKnow) {
            activity?.getString(R.string.need_to_know).orEmpty().let {
                list.add(ExpandableItem(it, SpannableString.valueOf(needToKnow)))
            }
        }

        activity?.let {
            // The adapter is replaced on each bind, so a refresh swaps in a newly built list.
            viewBinding?.includedContent?.listView?.setAdapter(ExpandableItemAdapter(it, list))
        }

        updateDates()
    }
}
