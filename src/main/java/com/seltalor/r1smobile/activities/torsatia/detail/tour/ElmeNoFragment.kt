/*
 * Shows the detail screen for one tour. onViewCreated reads the facility, tour and parent ids from
 * the host activity's intent, and every onResume reloads the tour and, when a parent asset id is
 * present, the related tours. loadTourDetails runs loadTourForSearchedDay and a month availability
 * lookup in one coroutine, then bindTour fills the header, availability badge, shortened
 * description, expandable detail groups and the dates and action-button state. Related tours pass
 * from loadTorsaTiaTours into showTourItems, which filters the list in place and binds a card
 * adapter. A companion object lets outside callers reach the private loaders.
 */
package com.seltalor.r1smobile.activities.torsatia.detail.tour

import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.model.Alert
import app.pass.ItemTypeAdapter
import android.content.Intent
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.view.Gravity
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.campground.detail.ViewBindingCampgroundFragment
import app.booking.view.EntityCardAdapter
import app.booking.view.EntityCardModel
import app.booking.view.NavItemListener
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.activities.torsatia.TorsaTiaDatesActivity
import com.seltalor.r1smobile.api.getConfiguration
import com.seltalor.r1smobile.api.getSearchAPI
import com.seltalor.r1smobile.api.getTicketsAPI
import com.seltalor.r1smobile.api.getTorsaTiaAPI
import elmeno.TourDetailClickListener
import elmeno.loadTourForSearchedDay
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.model.Favorite
import com.seltalor.r1smobile.model.SearchResultItemData
import com.seltalor.r1smobile.model.TicketFacility
import com.seltalor.r1smobile.model.TicketsFacilityRate
import com.seltalor.r1smobile.model.Tour
import com.seltalor.r1smobile.utilities.LogHelper
import com.seltalor.r1smobile.utilities.capitalizeWords
import com.seltalor.r1smobile.utilities.orFalse
import com.seltalor.r1smobile.utilities.startActivityAnimated
import com.seltalor.r1smobile.utilities.startActivityAnimatedForResultFromFragment
import com.seltalor.r1smobile.utilities.titleCased
import com.seltalor.r1smobile.utilities.toPhotoGallery
import com.seltalor.r1smobile.utilities.trackEcommerceEventViewItem
import com.seltalor.r1smobile.utilities.yesNo
import com.seltalor.r1smobile.utilities.dates.formatMonthDay
import com.seltalor.r1smobile.utilities.dates.parseDateStringUTC
import com.seltalor.r1smobile.utilities.dates.ticketsAvailFormat
import com.seltalor.r1smobile.views.toolbar.AppBarBlurLayout
import app.binding.TourDetailBinding
import expandable.DetailRow
import app.maplist.ExpandableItem
import app.maplist.ExpandableItemAdapter
import app.campground.seasons.GridSpanSizeLookup
import app.ui2.AmenityUtils
import app.ui2.ProductStateHelper
import app.ui2.buildAvailabilitySpannable
import app.ui2.buildPriceLines
import app.ui2.getAvailabilityColor
import app.ui2.getAvailabilityDetails
import app.ui2.getAvailabilityIcon
import app.ui2.loadItemImageUrls
import app.ui2.showLineItemDetails
import app.ui2.openImageGallery
import helpers.setupScreenTitles
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.launch
import app.list.adapters.IndexListener
import app.search.ui2.IntentFactory

/**
 * Acts as its own card listener (NavItemListener) and gallery position listener (IndexListener),
 * so the adapters built in showTourItems call back into this fragment.
 */
class ElmeNoFragment : ViewBindingCampgroundFragment<TourDetailBinding>(TourDetailBinding::inflate), NavItemListener, IndexListener {
    /**
     * The field that bindTour's action-button switch reads. bindTour's badge and description code
     * uses its parameter instead. Nothing in this class assigns it.
     */
    var tour: Tour? = null
    /**
     * Supplies the time zone extra in openDatesActivity and feeds buildPriceLines in bindTour.
     */
    var ticketFacility: TicketFacility? = null
    var ticketsFacilityRate: TicketsFacilityRate? = null
    /**
     * Set in loadTourDetails only when the month lookup finds an entry for today. bindTour shows a
     * label-dependent action button only while this is true.
     */
    var needsAvailabilityRefresh = false

    /**
     * These ids start empty and are filled from intent extras in onViewCreated. Anything that
     * reads them earlier sees "".
     */
    var facilityId: String = ""
    var parentAssetId: String = ""
    var tourId: String = ""
    var selectedItems: List<Alert> = emptyList()

    var tourName: String = ""
    var screenSubName = ""

    val entityType by lazy { "torsatia_tour" }
    /**
     * Lazy, so tourId and facilityId are captured at the first access and never refreshed. An
     * access before onViewCreated would keep empty ids.
     */
    val favoriteItem by lazy { Favorite(entityId = tourId, entityType = entityType, parentEntityId = facilityId) }

    override val toolbarLayout: AppBarBlurLayout? get() = binding?.appBar

    override fun onResume() {
        super.onResume()

        // Setting the flags to 0 clears any system UI visibility flags another screen left on the
        // window.
        activity?.window?.decorView?.systemUiVisibility = 0

        loadTourDetails()

        // Each resume starts from a new empty list, so related tours are refetched rather than
        // appended to an earlier result.
        if (parentAssetId.isNotBlank()) {
            lifecycleScope.launch { loadTorsaTiaTours(ArrayList()) }
        } else {
            binding?.content?.relatedToursSection?.visibility = View.GONE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing extra becomes "" through orEmpty, never null.
        facilityId = activity?.intent?.getStringExtra("facilityId").orEmpty()
        tourId = activity?.intent?.getStringExtra("tourId").orEmpty()
        parentAssetId = activity?.intent?.getStringExtra("parentAssetId").orEmpty()
        screenSubName = activity?.intent?.getStringExtra("screenSubName").orEmpty()

        binding?.datesText?.setOnClickListener { openDatesActivity() }
        binding?.actionButton?.setOnClickListener { openDatesActivity() }
        binding?.content?.datesButton?.setOnClickListener { openDatesActivity() }
        // Pull-to-refresh reloads the tour and availability but not the related tours.
        binding?.content?.swipeRefresh?.setOnRefreshListener { loadTourDetails() }

        binding?.appBar?.headerView?.ratingView?.setOnClickListener { openDatesActivity() }

        setupToolbar(this)
        // This listener is set after the one on the line that wires actionButton to
        // openDatesActivity, so it is the listener the button keeps.
        binding?.actionButton?.setOnClickListener(TourDetailClickListener(this, 1))
    }

    // Availability of the tour for the month that contains the given date
    private suspend fun getAvailabilityForDate(date: Date): Any? {
        // The result is a lookup key into the per-date map returned for the whole month.
        val formattedDate = ticketsAvailFormat(date)
        val calendar = Calendar.getInstance()
        calendar.time = date
        var availability: Any? = null
        // Calendar.MONTH is zero-based, hence the + 1: a date in March gives 2, sent as 3. The
        // error handler is empty, so availability stays null unless collect assigns it. If several
        // values are emitted, the last one wins.
        getTorsaTiaAPI()
            .getFacilityMonthAvailability(facilityId, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, tourId)
            .handleErrors { }
            .collect { availabilityByDate ->
                availability = availabilityByDate?.facilityAvailabilitySummaryViewByLocalDate?.get(formattedDate)
            }
        return availability
    }

    /**
     * The caller's list is filled and then passed to showTourItems. On error the list is still
     * shown as it stands, which hides the section when it is empty.
     */
    private suspend fun loadTorsaTiaTours(tours: ArrayList<EntityCardModel>) {
        getTicketsAPI()
            .getTorsaTiaToursByGateway(parentAssetId)
            .handleErrors { message ->
                showLoadError(message)
                showTourItems(tours)
            }
            .collect { results ->
                tours.addAll(results.map { EntityCardModel(activity, it, "torsatia_tour") })
                showTourItems(tours)
            }
    }

    /**
     * Overload for ApiError. A null error or message logs null.
     */
    private fun showLoadError(error: ApiError?) = showLoadError(error?.message)

    /**
     * Stops the refresh spinner so a failed load does not leave it spinning.
     */
    private fun showLoadError(error: String?) {
        LogHelper.print(error)
        binding?.content?.swipeRefresh?.isRefreshing = false
    }

    /**
     * Opens the full gallery at the tapped index. The screen name reuses the same "tour, sub name"
     * title as the dates screen.
     */
    override fun onPositionChanged(position: Int) {
        val bundle = Bundle()
        bundle.putString("screenName", "$tourName, $screenSubName")
        bundle.putInt("position", position)
        bundle.putBoolean("shouldSortImages", false)
        openImageGallery(activity, mediaHolder.mediaList.toPhotoGallery(), bundle)
    }

    override fun onSelected(item: EntityCardModel) {
        ProductStateHelper.onItemSelected(item)
    }

    /**
     * Opening another result first saves an empty filter list, so no earlier filters carry over.
     * Nothing happens when IntentFactory returns null.
     */
    override fun onViewAttached(item: EntityCardModel, view: View?) {
        getSearchAPI().saveSearchFilters(emptyList())

        val result = SearchResultItemData().apply {
            entityId = item.entityId
            entityType = item.entityType
            previewImageUrl = item.previewImageUrl
            parentId = parentAssetId
            facilityId = item.facilityId
        }

        val intent: Intent? = IntentFactory.forSearchResult(activity, result)
        intent?.let {
            // Request code 0 is the code openDatesActivity passes, so an open dates screen started
            // from here is finished before the new result opens.
            activity?.finishActivity(0)
            activity?.startActivityAnimated(intent)
        }
    }

    override val favorite: Favorite get() = favoriteItem

    override val menuResId: Int? get() = R.menu.menu_share

    /**
     * Builds a plain-text share link instead of changing a favorite. With facilityId "F1" and
     * tourId "T9" the text is EXTERNAL_URL + "/timed-entry/F1/ticket/T9".
     */
    override fun onFavoriteUpdated() {
        val facilityTourId = "${getConfiguration().EXTERNAL_URL}/timed-entry/$facilityId/ticket/$tourId"
        val shareTour = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, facilityTourId)
        }
        startActivity(Intent.createChooser(shareTour, "Share this tour to..."))
    }

    /**
     * Does nothing when the fragment is detached and activity is null. The time zone extra is null
     * until ticketFacility is set.
     */
    fun openDatesActivity() {
        activity?.let {
            val datesIntent = Intent(it, TorsaTiaDatesActivity::class.java).apply {
                putExtra("facilityId", facilityId)
                putExtra("facilityTimeZone", ticketFacility?.facilityTimezone)
                putExtra("tourId", tourId)
                putExtra("screenMainName", "$tourName, $screenSubName")
            }

            startActivityAnimatedForResultFromFragment(this, datesIntent, 0)
        }
    }

    /**
     * Turns the spinner on here and bindTour turns it off, so the two must stay paired. The flag
     * is reset before the coroutine so an earlier true value does not linger.
     */
    fun loadTourDetails() {
        binding?.content?.swipeRefresh?.isRefreshing = true
        needsAvailabilityRefresh = false

        lifecycleScope.launch {
            loadTourForSearchedDay()
            // The steps run in order inside one coroutine, and bindTour gets the tour field as it
            // stands after both calls.
            needsAvailabilityRefresh = getAvailabilityForDate(Date()) != null
            bindTour(tour)
        }
    }

    fun showTourItems(items: ArrayList<EntityCardModel>) {
        // The empty check runs before filtering. The section is hidden again below when nothing
        // is left after filtering.
        if (items.isEmpty()) {
            binding?.content?.relatedToursSection?.visibility = View.GONE
            return
        }

        // Drop the tour shown on this screen and entries without an id
        val filterPredicate: (EntityCardModel) -> Boolean = { it.entityId == tourId }
        // The list is changed in place. The same list that loadTorsaTiaTours keeps adding to
        // loses these entries on every call.
        items.removeIf(filterPredicate)

        val emptyIdPredicate: (EntityCardModel) -> Boolean = { it.entityId == null }
        items.removeIf(emptyIdPredicate)

        binding?.content?.relatedToursSection?.visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
        binding?.content?.relatedToursList?.adapter = EntityCardAdapter(items, this)

        // A tour card gets a compound recommendation id: facilityId "F1" and entityId "T9" give
        // "F1_T9". Other types use entityId alone. Each item starts its own coroutine.
        for (item in items) {
            var recommendationId = item.entityId
            if (item.entityType == "torsatia_tour") {
                recommendationId = "${item.facilityId}_${item.entityId}"
            }

            lifecycleScope.launch {
                showLineItemDetails(this@ElmeNoFragment, item, recommendationId, items)
            }
        }
    }

    fun bindTour(tour: Tour?) {
        // A null tour or name gives an empty title, which the header, screen titles and analytics
        // call all reuse.
        this.tourName = tour?.tourName?.titleCased().orEmpty()

        binding?.appBar?.title = tourName

        setupScreenTitles(tourName, screenSubName, tour?.facilityId)

        trackEcommerceEventViewItem(activity, tour?.tourId.orEmpty(), "$tourName, $screenSubName", "TIMED_ENTRY", tour?.facilityId.orEmpty())

        // Tour Availability Status
        if (tour != null && context != null) {
            // Only the exact label "Available" shows the availability text and the "today" badge.
            // Any other label hides the text and takes the badge text from getAvailabilityDetails.
            if (tour.availabilityLabel == "Available") {
                binding?.content?.availabilityText?.visibility = View.VISIBLE
                binding?.content?.availabilityText?.text = buildAvailabilitySpannable(activity, tour)

                val text = context?.getString(R.string.global_today)
                val formattedLabel = SpannableString(text)

                binding?.content?.availabilityBadge?.text = formattedLabel
            } else {
                binding?.content?.availabilityText?.visibility = View.GONE
                binding?.content?.availabilityBadge?.text = getAvailabilityDetails(activity, tour)
            }

            binding?.content?.availabilityBadge?.setTextColor(getAvailabilityColor(activity, tour))
            binding?.content?.availabilityBadge?.background = getAvailabilityIcon(activity, tour)
        }

        tour?.tourId?.let { id ->
            lifecycleScope.launch { loadItemImageUrls(this@ElmeNoFragment, id) }
        }

        // A null description also passes this check, because null != "", and is handled by the
        // null branch below. Only an exact "" takes the else branch.
        if (tour?.longDescription != "") {
            val fullDescription: String? = tour?.longDescription
            if (fullDescription == null) {
                binding?.content?.description?.container?.visibility = View.GONE
                binding?.content?.description?.readMore?.visibility = View.GONE
                binding?.content?.description?.descriptionText?.text = ""
            } else if (fullDescription.length > 100) {
                // The cut lands at the first space at or after index 90. For a 150-character text
                // with a space at 94 the short form is the first 94 characters plus "...". With no
                // such space it cuts at 90.
                val firstNchars: Int = fullDescription.indexOf(" ", 90)
                val shortDescription = fullDescription.substring(0, if (firstNchars != -1) firstNchars else 90) + "..."

                binding?.content?.description?.descriptionText?.text = HtmlCompat.fromHtml(shortDescription, 0)
                // The tag records whether the full text is showing. It starts false, and each
                // click on readMore swaps the text and flips the tag.
                binding?.content?.description?.descriptionText?.tag = false
                binding?.content?.description?.readMore?.visibility = View.VISIBLE

                // Toggles between the shortened and the full description
                binding?.content?.description?.readMore?.setOnClickListener {
                    val descriptionText = binding?.content?.description?.descriptionText
                    val expanded = descriptionText?.tag == true
                    descriptionText?.text = HtmlCompat.fromHtml(if (expanded) shortDescription else fullDescription, 0)
                    descriptionText?.tag = !expanded
                }
            } else {
                binding?.content?.description?.readMore?.visibility = View.GONE
                binding?.content?.description?.descriptionText?.text = HtmlCompat.fromHtml(fullDescription, 0)
            }
        } else {
            binding?.content?.description?.container?.visibility = View.GONE
        }

        val detailRows: MutableList<ExpandableItem> = mutableListOf()

        // Notable Details
        val amenities: MutableList<DetailRow> = mutableListOf()

        // Each detail row is added only when its field is present. For duration, distance and
        // effort a blank string also counts as absent.
        if (tour?.isAccessible != null) {
            amenities.add(
                DetailRow(
                    SpannableString.valueOf(
                        SpannableStringBuilder(
                            "<b>${activity?.getString(R.string.tour_wheelchair_accessible)}:</b>\u00A0\u00A0${tour.isAccessible.yesNo()}</li>"
                        )
                    ),
                    R.drawable.ic_accessible_tour,
                    AmenityUtils.isAffirmative(tour.isAccessible)
                )
            )
        }

        if (!tour?.tourDuration.isNullOrBlank()) {
            amenities.add(
                DetailRow(
                    SpannableString.valueOf(
                        SpannableStringBuilder(
                            "<b>${activity?.getString(R.string.tour_duration)}:</b> ${tour?.tourDuration} min"
                        )
                    ),
                    R.drawable.ic_tour_time_2,
                    AmenityUtils.isAffirmative(tour?.tourDuration)
                )
            )
        }

        if (!tour?.distance.isNullOrBlank()) {
            amenities.add(
                DetailRow(
                    SpannableString.valueOf(
                        SpannableStringBuilder(
                            "<b>${activity?.getString(R.string.tour_description_cid_distance)}:</b>\u00A0\u00A0${tour?.distance} miles</li>"
                        )
                    ),
                    R.drawable.ic_tour_distance,
                    AmenityUtils.isAffirmative(tour?.distance)
                )
            )
        }

        if (!tour?.physicalEffort.isNullOrBlank()) {
            amenities.add(
                DetailRow(
                    SpannableString.valueOf(
                        SpannableStringBuilder(
                            "<b>${activity?.getString(R.string.tour_physical_effort)}:</b> ${tour?.physicalEffort}"
                        )
                    ),
                    R.drawable.ic_gear,
                    AmenityUtils.isAffirmative(tour?.physicalEffort)
                )
            )
        }

        // The group is added only when at least one row exists, so an empty "notable details"
        // header never appears.
        if (amenities.isNotEmpty()) {
            detailRows.add(
                ExpandableItem(
                    activity?.getString(R.string.tour_notable_details).orEmpty(),
                    ItemTypeAdapter(3, ArrayList(amenities))
                )
            )
        }

        // Ticket Types
        val priceItems = buildPriceLines(
            context,
            ticketFacility,
            ticketsFacilityRate,
            tourId,
            "•\u00A0\u00A0",
            "\u00A0"
        )

        // Ticket types are shown in a two-column grid whose span sizes come from the price items
        // themselves.
        if (priceItems.isNotEmpty()) {
            val gridLayoutManager = GridLayoutManager(context, 2).apply {
                spanSizeLookup = GridSpanSizeLookup(3, priceItems)
            }

            detailRows.add(
                ExpandableItem(
                    activity?.getString(R.string.timed_entry_ticket_types).orEmpty(),
                    ItemTypeAdapter(1).apply { addItems(priceItems) },
                    gridLayoutManager
                )
            )
        }

        // Grouping TorsaTia Notes
        val notesBuilder = SpannableStringBuilder()
        // The builder always holds "<ul></ul>", so hasNotes, not the builder's length, decides
        // whether the notes group is added.
        notesBuilder.append("<ul>")

        var hasNotes = false

        val notes = tour?.notes
        if (notes != null) {
            // Notes with a null or blank description are skipped and do not set hasNotes.
            val filteredNotes = notes.filter { !it.description.isNullOrBlank() }
            for (note in filteredNotes) {
                notesBuilder.append("<li>\u00A0\u00A0${note.description}</li>")
                hasNotes = true
            }
        }
        notesBuilder.append("</ul>")

        if (hasNotes) {
            detailRows.add(
                ExpandableItem(
                    activity?.getString(R.string.timed_entry_whats_important_to_know).orEmpty(),
                    SpannableString.valueOf(notesBuilder)
                )
            )
        }

        // With no activity the detail list keeps its earlier adapter.
        activity?.let {
            // Adds the detail groups to the recyclerView adapter
            binding?.content?.detailsList?.setAdapter(ExpandableItemAdapter(it, detailRows))
        }

        // Date text
        val creator = getSearchAPI().latestSearchRequest
        // The dates area follows the latest search request, not the tour. A missing or blank start
        // date shows the "none selected" state.
        val startDate = creator.startDate

        if ((startDate?.isNotBlank()).orFalse()) {
            var dateString = ""
            // If parsing or formatting gives null, dateString stays "" and only the second line
            // shows.
            val parsedDate = creator.startDate?.let { parseDateStringUTC(it) }
            val formattedDate = parsedDate?.let { formatMonthDay(it) }
            if (formattedDate != null) {
                dateString = formattedDate
            }

            binding?.datesText?.text = "$dateString\n${activity?.getString(R.string.tour_available_today)}"

            // Night mode value 2 is AppCompatDelegate.MODE_NIGHT_YES. The alternate color applies
            // only when the app configuration also enables dark mode.
            if (getConfiguration().DARK_MODE_ENABLED && AppCompatDelegate.getDefaultNightMode() == 2) {
                activity?.let {
                    val lincNovRedColor = ContextCompat.getColor(it, R.color.office_accent_7_lightMode)
                    binding?.datesText?.setTextColor(lincNovRedColor)
                }
            } else {
                activity?.let {
                    val officeBlue = ContextCompat.getColor(it, R.color.office_accent_7)
                    binding?.datesText?.setTextColor(officeBlue)
                }
            }

            binding?.datesText?.gravity = Gravity.CENTER

            // Action button state depends on the tour's availability
            if (needsAvailabilityRefresh) {
                when (this.tour?.availabilityLabel) {
                    "Available" -> {
                        binding?.actionButton?.visibility = View.VISIBLE
                        binding?.actionButton?.isEnabled = true

                        binding?.actionButton?.text = activity?.getString(R.string.timed_entry_view_all_dates)
                    }

                    "First-Come, First-Served" -> {
                        binding?.actionButton?.visibility = View.GONE
                        binding?.actionButton?.text = activity?.getString(R.string.timed_entry_tour_not_reservable)
                    }

                    "No Ticket Required" -> {
                        binding?.actionButton?.visibility = View.VISIBLE
                        binding?.actionButton?.isEnabled = false

                        binding?.actionButton?.text = activity?.getString(R.string.tour_no_ticket_required)?.capitalizeWords()
                    }

                    else -> {
                        binding?.actionButton?.visibility = View.GONE
                    }
                }
            } else {
                binding?.actionButton?.visibility = View.GONE
            }
        } else {
            // Without a start date the button always shows and prompts for date selection,
            // whatever the availability.
            binding?.datesText?.text = activity?.getString(R.string.timed_entry_dates_none_selected)
            binding?.actionButton?.text = activity?.getString(R.string.timed_entry_select_dates)
            binding?.datesText?.gravity = Gravity.CENTER_VERTICAL
            binding?.actionButton?.visibility = View.VISIBLE

            if (getConfiguration().DARK_MODE_ENABLED && AppCompatDelegate.getDefaultNightMode() == 2) {
                activity?.let {
                    val secondaryNovRedColor = ContextCompat.getColor(it, R.color.office_accent_7_Normal_LightMode)
                    binding?.datesText?.setTextColor(secondaryNovRedColor)
                }
            } else {
                activity?.let {
                    val lightBlue = ContextCompat.getColor(it, R.color.office_accent_7_Normal)
                    binding?.datesText?.setTextColor(lightBlue)
                }
            }
        }
        // Ends the refresh that loadTourDetails started.
        binding?.content?.swipeRefresh?.isRefreshing = false
    }

    companion object {
        /**
         * Copies the list first, so filtering in showTourItems never changes the caller's list.
         */
        suspend fun loadTorsaTiaTours(fragment: ElmeNoFragment, tours: MutableList<EntityCardModel>) = fragment.loadTorsaTiaTours(ArrayList(tours))

        suspend fun loadMonthAvailability(fragment: ElmeNoFragment, date: Date) = fragment.getAvailabilityForDate(date)

        fun showLoadError(fragment: ElmeNoFragment, message: String?) = fragment.showLoadError(message)
    }
}

/**
 * File-private aliases that map the card's id, type and img to the names this fragment uses.
 */
private val EntityCardModel.entityId: String? get() = id
private val EntityCardModel.entityType: String? get() = type
private val EntityCardModel.previewImageUrl: String? get() = img
