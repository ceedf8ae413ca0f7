/*
 * Shows one ticketed tour and lets the user open its date picker, share it, or move to other tours
 * at the same gateway. refreshTour loads the tour, bindTour fills the header, availability text,
 * description, the expandable amenity/price/notes sections and the bottom buttons, and
 * loadGatewayTours then fetches sibling tours for showTimedEntries. The ids are read from the
 * activity intent in onViewCreated, before onResume triggers refreshTour. gatewayId is stored
 * while the tour is collected, so the gateway lookup runs after it. A rates request made inside
 * bindTour stores ticketFacility and facilityRate and calls bindTour again, with rebindingForRates
 * set so the nested pass skips titles, analytics and another rates request.
 */
package com.seltalor.r1smobile.activities.tour.detail

import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.model.Alert
import android.os.Bundle

import androidx.core.content.ContextCompat

import android.content.Intent
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.view.Gravity
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.availability.AvailabilityHelper
import app.binding.FragmentTourDetailBinding
import app.booking.view.EntityCardAdapter
import app.booking.view.EntityCardModel
import app.booking.view.NavItemListener
import app.campground.detail.ViewBindingCampgroundFragment
import app.campground.seasons.GridSpanSizeLookup
import app.list.adapters.IndexListener
import app.maplist.ExpandableItem
import app.maplist.ExpandableItemAdapter
import app.maplist.ExpandableRow
import app.pass.ItemTypeAdapter
import app.search.ui2.IntentFactory
import androidx.core.text.HtmlCompat
import app.theme.AppTheme
import app.ui2.AmenityUtils
import app.ui2.openImageGallery
import app.ui2.ScreenTitles
import app.ui2.SelectionRegistry
import app.ui2.buildAvailabilitySpannable
import app.ui2.buildPriceLines
import app.ui2.getAvailabilityColor
import app.ui2.getAvailabilityDetails
import app.ui2.getAvailabilityIcon
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.activities.tour.TourDatesActivity
import app.tour.detail.TourDetailClickListener
import com.seltalor.r1smobile.api.configuration
import com.seltalor.r1smobile.api.searchAPI
import com.seltalor.r1smobile.api.ticketsAPI
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.model.Favorite
import com.seltalor.r1smobile.model.SearchResultItemData
import com.seltalor.r1smobile.model.TicketFacility
import com.seltalor.r1smobile.model.TicketsFacilityRate
import com.seltalor.r1smobile.model.Tour
import com.seltalor.r1smobile.utilities.LogHelper
import com.seltalor.r1smobile.utilities.orFalse
import com.seltalor.r1smobile.utilities.startActivityAnimated
import com.seltalor.r1smobile.utilities.startActivityAnimatedForResultFromFragment
import com.seltalor.r1smobile.utilities.titleCased
import com.seltalor.r1smobile.utilities.toPhotoGallery
import com.seltalor.r1smobile.utilities.trackEcommerceEventViewItem
import com.seltalor.r1smobile.utilities.yesNo
import com.seltalor.r1smobile.utilities.dates.formatMonthDay
import com.seltalor.r1smobile.utilities.dates.parseDateStringUTC
import com.seltalor.r1smobile.views.toolbar.AppBarBlurLayout
import kotlin.jvm.internal.Ref.ObjectRef
import kotlinx.coroutines.launch

/**
 * Acts as the NavItemListener and IndexListener for the gateway tour cards it shows, and fills the
 * toolbar, favorite and menu hooks of its base fragment.
 */
class TourDetailFragment : ViewBindingCampgroundFragment<FragmentTourDetailBinding>(FragmentTourDetailBinding::inflate),
    NavItemListener, IndexListener {

    /**
     * Latest tour from refreshTour; the rates callback compares it by identity with the tour it
     * was requested for, so rates never rebind an older tour.
     */
    var tour: Tour? = null
    /**
     * Null until the rates callback runs, so openTourDates sends a null time zone extra if tapped
     * earlier.
     */
    var ticketFacility: TicketFacility? = null
    /**
     * Set with ticketFacility by the rates callback and passed to buildPriceLines for the price
     * section.
     */
    private var facilityRate: TicketsFacilityRate? = null
    /**
     * Cleared at the start of each refresh and set when the loaded tour has any availability
     * label; decides which bottom buttons show when a search start date exists.
     */
    private var availabilityChecked = false
    /**
     * True only during the nested bindTour started by the rates callback; without it that call
     * would request rates again and repeat forever.
     */
    private var rebindingForRates = false
    var tourLoaded = false
    var searchFilters: List<Alert> = emptyList()

    /**
     * The three ids default to "" when the intent extra or the tour field is absent.
     */
    var facilityId: String = ""
    var gatewayId: String = ""
    var tourId: String = ""

    /**
     * The two names are joined as "main, sub" for the analytics event and the gallery screen name.
     */
    var screenMainName: String = ""
    var screenSubName: String = ""

    private var torsaTiaTours: List<EntityCardModel> = emptyList()

    /**
     * Reads tourId only on first access and keeps that entity id afterwards.
     */
    private val favoriteLazy = lazy { Favorite(entityId = tourId) }

    /**
     * Runs on every resume, including the return from TourDatesActivity, so the tour is reloaded
     * each time; flag 0 clears any system UI visibility flags.
     */
    override fun onResume() {
        super.onResume()
        activity?.window?.decorView?.systemUiVisibility = 0
        refreshTour()
    }

    /**
     * Reads the ids before any refresh can use them; onResume, which calls refreshTour, follows
     * this callback.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        facilityId = activity?.intent?.getStringExtra("facilityId") ?: ""
        tourId = activity?.intent?.getStringExtra("tourId") ?: ""
        screenSubName = activity?.intent?.getStringExtra("parentScreenName") ?: ""

        binding?.checkAvailability?.setOnClickListener { openTourDates() }
        binding?.reserveButton?.setOnClickListener { openTourDates() }
        binding?.detailLayout?.availabilityContainer?.setOnClickListener { openTourDates() }
        // Pull-to-refresh reloads the same way as resuming.
        binding?.detailLayout?.swipeContainer?.setOnRefreshListener { refreshTour() }
        binding?.headerLayout?.headerView?.ratingView?.setOnClickListener { openTourDates() }
        setupToolbar(this)
        // A view keeps one click listener, so this replaces the openTourDates listener set on
        // reserveButton above.
        binding?.reserveButton?.setOnClickListener(TourDetailClickListener(this, 1))
    }

    /**
     * Opens the gallery at the tapped image; shouldSortImages is false so the gallery is told to
     * keep the order the position was taken from.
     */
    override fun onPositionChanged(position: Int) {
        val bundle = Bundle()
        bundle.putString("screenName", "$screenMainName, $screenSubName")
        bundle.putInt("position", position)
        bundle.putBoolean("shouldSortImages", false)
        openImageGallery(activity, mediaHolder.mediaList.toPhotoGallery(), bundle)
    }

    override val toolbarLayout: AppBarBlurLayout? get() = binding?.headerLayout

    override val favorite: Favorite
        get() = favoriteLazy.value

    override val menuResId get() = R.menu.menu_tour_detail

    /**
     * Shares a link built from the two ids, e.g. facility "12" and tour "34" give EXTERNAL_URL +
     * "/ticket/12/ticket/34", through a chooser of apps that accept plain text.
     */
    override fun onFavoriteUpdated() {
        val url = "${configuration.EXTERNAL_URL}/ticket/$facilityId/ticket/$tourId"
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, url)
        startActivity(Intent.createChooser(intent, "Share this tour to..."))
    }


    override fun onSelected(card: EntityCardModel) {
        SelectionRegistry.registerSelection(card)
    }

    /**
     * Clears saved search filters, describes the tapped card as a search result whose parent is
     * this tour's gateway, and opens the screen IntentFactory picks; if it returns null nothing
     * happens.
     */
    override fun onViewAttached(
        card: EntityCardModel,
        view: View?
    ) {
        searchAPI.saveSearchFilters(emptyList())
        val searchResultItemData = SearchResultItemData()
        searchResultItemData.entityId = card.id
        searchResultItemData.entityType = card.type
        searchResultItemData.previewImageUrl = card.img
        searchResultItemData.parentId = gatewayId
        searchResultItemData.facilityId = card.facilityId

        IntentFactory.create(activity, searchResultItemData)?.let {
            // Closes any activity this fragment started with HOME_REQUEST_CODE, such as
            // TourDatesActivity, before moving on.
            activity?.finishActivity(HOME_REQUEST_CODE)
            activity?.let { nnActivity -> nnActivity.startActivityAnimated(it) }
        }
    }

    /**
     * Does nothing while detached from an activity.
     */
    fun openTourDates() {
        activity?.let { nnActivity ->
            val intent = Intent(nnActivity, TourDatesActivity::class.java)
            intent.putExtra("facilityId", facilityId)
            intent.putExtra("facilityTimeZone", ticketFacility?.facilityTimezone)
            intent.putExtra("tourId", tourId)
            intent.putExtra("screenMainName", screenMainName)
            intent.putExtra("screenSubName", screenSubName)
            startActivityAnimatedForResultFromFragment(intent, HOME_REQUEST_CODE)
        }
    }

    /**
     * The spinner is stopped by bindTour or showLoadError; the error handler receives the ApiError
     * overload.
     */
    fun refreshTour() {
        binding?.detailLayout?.swipeContainer?.isRefreshing = true
        availabilityChecked = false
        // Steps run in order inside one coroutine: the gateway tours load only after the tour
        // collection returns, so they use the gatewayId stored below.
        lifecycleScope.launch {
            ticketsAPI.getTicketTour(facilityId, tourId)
                .handleErrors { showLoadError(it) }
                .collect { loaded ->
                    tour = loaded
                    // A tour with label "Available" or any other non-null label counts as checked;
                    // a null label leaves the bottom buttons hidden when a start date is set.
                    availabilityChecked = loaded?.availabilityLabel != null
                    gatewayId = loaded?.gatewayId ?: ""
                    bindTour(loaded)
                }
            loadGatewayTours()
        }
    }

    /**
     * A null tour only stops the spinner and leaves the shown content as it was.
     */
    fun bindTour(loaded: Tour?) {
        if (loaded == null) binding?.detailLayout?.swipeContainer?.isRefreshing = false
        if (loaded != null) {
            screenMainName = loaded.tourName?.titleCased() ?: ""
            binding?.headerLayout?.setTitle(screenMainName)
            // Titles and the view-item event are sent only on the first bind of each load, not on
            // the rates rebind.
            if (!rebindingForRates) ScreenTitles.setTitles(this, screenMainName, screenSubName, loaded.facilityId)
            if (!rebindingForRates) trackEcommerceEventViewItem(
                activity,
                loaded.tourId ?: "",
                "$screenMainName, $screenSubName",
                "TICKET",
                loaded.tourId ?: ""
            )

            // Skips the availability block when detached, since the helpers and strings need a
            // context.
            if (context != null) {
                // Only the exact label "Available" shows the availability name line; other labels
                // hide it and show the detail text instead.
                if (loaded.availabilityLabel == "Available") {
                    binding?.detailLayout?.availabilityName?.visibility = View.VISIBLE
                    binding?.detailLayout?.availabilityName?.text = buildAvailabilitySpannable(activity, loaded)
                    val checkAvailabilityText = SpannableString(
                        context?.getString(R.string.check_availability)
                    )
                    binding?.detailLayout?.availabilityDetails?.text = checkAvailabilityText
                } else {
                    binding?.detailLayout?.availabilityName?.visibility = View.GONE
                    binding?.detailLayout?.availabilityDetails?.text =
                        getAvailabilityDetails(activity, loaded)
                }
                binding?.detailLayout?.availabilityDetails?.setTextColor(
                    getAvailabilityColor(activity, loaded)
                )
                binding?.detailLayout?.availabilityDetails?.background =
                    getAvailabilityIcon(activity, loaded)
            }

            // The callback stores the facility and rates and binds the tour again so the price
            // section below uses them. openTourDates also reads the facility time
            // zone from them.
            loaded.tourId?.takeIf { !rebindingForRates }?.let { loadedTourId ->
                lifecycleScope.launch {
                    ticketsAPI.getTicketFacilityRates(loadedTourId) { ticketFacilityVal: TicketFacility?, facilityRateVal: TicketsFacilityRate? ->
                        ticketFacility = ticketFacilityVal
                        facilityRate = facilityRateVal
                        // Facility and rates are stored either way, but a refresh that replaced
                        // tour in the meantime prevents rebinding the stale one.
                        if (tour === loaded) {
                            // The flag is set just around the nested call so that pass skips the
                            // rates request and analytics.
                            rebindingForRates = true
                            bindTour(loaded)
                            rebindingForRates = false
                        }
                    }
                }
            }

            // An empty description hides the whole block; null also hides the toggle and clears
            // the text.
            if (loaded.longDescription != "") {
                val longDescription = loaded.longDescription
                if (longDescription == null) {
                    binding?.detailLayout?.descriptionLayout?.root?.visibility = View.GONE
                    binding?.detailLayout?.descriptionLayout?.descriptionToggle?.visibility = View.GONE
                    binding?.detailLayout?.descriptionLayout?.description?.text = ""
                } else if (longDescription.length > 100) {
                    // Cuts at the first space at or after index 90, or at 90 if none; e.g. 150
                    // characters with a space at 95 keep the first 95 characters plus "...".
                    val firstIndexOfSpace = longDescription.indexOf(" ", 90)
                    val end = if (firstIndexOfSpace != -1) firstIndexOfSpace else 90
                    val shortDescription = longDescription.substring(0, end) + "..."
                    binding?.detailLayout?.descriptionLayout?.description?.setContentDescription(HtmlCompat.fromHtml(shortDescription, 0))
                    binding?.detailLayout?.descriptionLayout?.description?.text = HtmlCompat.fromHtml(shortDescription, 0)
                    binding?.detailLayout?.descriptionLayout?.descriptionToggle?.visibility = View.VISIBLE
                    binding?.detailLayout?.descriptionLayout?.descriptionToggle?.setOnClickListener {
                        // Switches between the shortened and the full description
                        val descriptionView = binding?.detailLayout?.descriptionLayout?.description
                        // Compares plain text of the view with the short version to decide which
                        // one to show next.
                        val showFull = descriptionView?.text?.toString() == HtmlCompat.fromHtml(shortDescription, 0).toString()
                        descriptionView?.text = HtmlCompat.fromHtml(if (showFull) longDescription else shortDescription, 0)
                    }
                } else {
                    binding?.detailLayout?.descriptionLayout?.descriptionToggle?.visibility = View.GONE
                    binding?.detailLayout?.descriptionLayout?.description?.text = HtmlCompat.fromHtml(longDescription, 0)
                }
            } else {
                binding?.detailLayout?.descriptionLayout?.root?.visibility = View.GONE
            }

            // Holds up to three sections, in order amenities, prices and daily notes, each added
            // only when it has content.
            val sections: MutableList<ExpandableItem> = ArrayList()

            // Each row is added only when its field is set; its text carries HTML tags and a unit
            // such as "min" or "miles".
            val amenityRows: MutableList<ExpandableRow> = ArrayList()
            var spannableContent: SpannableString
            if (loaded.isAccessible != null) {
                spannableContent = SpannableString.valueOf(
                    (SpannableStringBuilder("<b>${activity?.getString(R.string.accessible)}:</b>\u00A0\u00A0${yesNo(loaded.isAccessible)}</li>"))
                )
                amenityRows.add(ExpandableRow(spannableContent, R.drawable.ic_accessible, AmenityUtils.isAffirmative(loaded.isAccessible)))
            }
            if (!loaded.tourDuration.isNullOrBlank()) {
                spannableContent = SpannableString.valueOf(
                    (SpannableStringBuilder("<b>${activity?.getString(R.string.tour_duration)}:</b> ${loaded.tourDuration} min"))
                )
                amenityRows.add(ExpandableRow(spannableContent, R.drawable.ic_tour_duration, AmenityUtils.isAffirmative(loaded.tourDuration)))
            }
            if (!loaded.distance.isNullOrBlank()) {
                spannableContent = SpannableString.valueOf(
                    (SpannableStringBuilder("<b>${activity?.getString(R.string.distance)}:</b>\u00A0\u00A0${loaded.distance} miles</li>"))
                )
                amenityRows.add(ExpandableRow(spannableContent, R.drawable.ic_tour_distance, AmenityUtils.isAffirmative(loaded.distance)))
            }
            if (!loaded.physicalEffort.isNullOrBlank()) {
                spannableContent = SpannableString.valueOf(
                    (SpannableStringBuilder("<b>${activity?.getString(R.string.physical_effort)}:</b> ${loaded.physicalEffort}"))
                )
                amenityRows.add(ExpandableRow(spannableContent, R.drawable.ic_tour_effort, AmenityUtils.isAffirmative(loaded.physicalEffort)))
            }
            if (amenityRows.isNotEmpty()) {
                val title = activity?.getString(R.string.amenities) ?: ""
                // The adapter gets a copy of the rows.
                sections.add(ExpandableItem(title, ItemTypeAdapter(3, ArrayList(amenityRows))))
            }

            // Uses the fragment's tourId with a bullet prefix and non-breaking-space separator;
            // before the rates callback runs the facility and rate are still null.
            val priceRows = buildPriceLines(
                context,
                ticketFacility,
                facilityRate,
                tourId,
                "\u2022\u00A0\u00A0",
                "\u00A0"
            )
            if (priceRows.isNotEmpty()) {
                // Price rows go in a two-column grid whose span sizes GridSpanSizeLookup decides
                // from the rows.
                val priceLayoutManager = GridLayoutManager(context, 2)
                priceLayoutManager.spanSizeLookup = GridSpanSizeLookup(4, priceRows)
                val title = activity?.getString(R.string.daily_prices) ?: ""
                val priceAdapter = ItemTypeAdapter(1)
                priceAdapter.addItems(priceRows)
                sections.add(
                    ExpandableItem(
                        title,
                        priceAdapter,
                        priceLayoutManager
                    )
                )
            }

            // Notes are wrapped in <ul>; hasVisibleNotes stays false when every description is
            // blank, so an empty list never becomes a section.
            val notesContent = SpannableStringBuilder()
            var hasVisibleNotes = false
            notesContent.append("<ul>")
            val dailyNotes = loaded.notes?.filter {
                !it.description.isNullOrBlank()
            }
            dailyNotes?.forEach {
                notesContent.append("<li>\u00A0\u00A0${it.description}</li>")
                hasVisibleNotes = true
            }
            notesContent.append("</ul>")

            if (hasVisibleNotes) {
                val title = activity?.getString(R.string.daily_notes) ?: ""
                val notesContentValue = SpannableString.valueOf(notesContent)
                sections.add(
                    ExpandableItem(
                        title,
                        notesContentValue
                    )
                )
            }
            // Replaces the section adapter on every bind, including the rates rebind.
            activity?.let {
                binding?.detailLayout?.listViewPreview?.setAdapter(ExpandableItemAdapter(it, sections))
            }

            // A start date in the last search request changes the bottom bar to a dated prompt,
            // e.g. a parsed date formatted as month and day followed by the check-dates text.
            val latestSearchRequest = searchAPI.latestSearchRequest
            val startDateString = latestSearchRequest.startDate
            if (startDateString?.isNotBlank().orFalse()) {
                val dateString = latestSearchRequest.startDate?.parseDateStringUTC()
                    ?.formatMonthDay() ?: ""
                binding?.checkAvailability?.text = dateString + "\n" + activity?.getString(R.string.check_availability_dates)

                // White or gray text when dark mode is configured and the theme mode is 2, gray
                // otherwise.
                if (configuration.DARK_MODE_ENABLED && AppTheme.getMode() == 2) {
                    activity?.let {
                        binding?.checkAvailability?.setTextColor(
                            ContextCompat.getColor(it, R.color.white)
                        )
                    }
                } else {
                    activity?.let {
                        binding?.checkAvailability?.setTextColor(
                            ContextCompat.getColor(it, R.color.gray_text)
                        )
                    }
                }
                binding?.checkAvailability?.gravity = Gravity.CENTER

                // "Available" shows only the reserve button; "First-Come, First-Served" and every
                // other label show only the check-availability layout.
                if (availabilityChecked) {
                    val availabilityLabel = tour?.availabilityLabel
                    if (availabilityLabel == "Available") {
                        binding?.reserveButton?.visibility = View.VISIBLE
                        binding?.reserveButton?.text =
                            activity?.getString(R.string.reserve)
                        binding?.FCFS?.visibility = View.GONE
                        binding?.checkAvailabilityLayout?.visibility = View.GONE
                    } else if (availabilityLabel == "First-Come, First-Served") {
                        binding?.reserveButton?.visibility = View.GONE
                        binding?.FCFS?.visibility = View.GONE
                        binding?.checkAvailabilityLayout?.visibility = View.VISIBLE
                    } else {
                        binding?.reserveButton?.visibility = View.GONE
                        binding?.FCFS?.visibility = View.GONE
                        binding?.checkAvailabilityLayout?.visibility = View.VISIBLE
                    }
                } else {
                    binding?.reserveButton?.visibility = View.GONE
                    binding?.FCFS?.visibility = View.GONE
                    binding?.checkAvailabilityLayout?.visibility = View.GONE
                }
            } else {
                binding?.checkAvailability?.text =
                    activity?.getString(R.string.check_availability_period)
                binding?.reserveButton?.text =
                    activity?.getString(R.string.reselect_dates)
                binding?.checkAvailability?.gravity = Gravity.CENTER_VERTICAL
                binding?.reserveButton?.visibility = View.VISIBLE

                if (configuration.DARK_MODE_ENABLED && AppTheme.getMode() == 2) {
                    activity?.let {
                        binding?.checkAvailability?.setTextColor(
                            ContextCompat.getColor(it, R.color.minty_blue)
                        )
                    }
                } else {
                    activity?.let {
                        binding?.checkAvailability?.setTextColor(
                            ContextCompat.getColor(it, R.color.blue)
                        )
                    }
                }
            }
            // Stops the spinner on every non-null bind, including the rates rebind.
            binding?.detailLayout?.swipeContainer?.isRefreshing = false
        }
    }

    /**
     * Collects regular gateway tours first, then appends timed-entry tours to the same list; an
     * error in the first flow leaves the list empty and the second step still runs.
     */
    private suspend fun loadGatewayTours() {
        var collectedTours: MutableList<EntityCardModel> = ArrayList()
        ticketsAPI.getTicketToursByGateway(gatewayId)
            .handleErrors { }
            .collect { tourList ->
                collectedTours = tourList.map { EntityCardModel(activity, it, "tour") }.toMutableList()
            }
        // The same list object is passed to showTimedEntries on every emission and on error, so
        // items it removes stay removed for later emissions.
        val gatewayTours = collectedTours
        ticketsAPI.getTorsaTiaToursByGateway(gatewayId)
            .handleErrors { showTimedEntries(gatewayTours) }
            .collect { torsaTiaList ->
                gatewayTours.addAll(torsaTiaList.map { EntityCardModel(activity, it, "torsatia_tour") })
                showTimedEntries(gatewayTours)
            }
    }

    /**
     * A null error logs an empty message.
     */
    fun showLoadError(error: ApiError?) = showLoadError(error?.message.orEmpty())

    /**
     * Logs and stops the spinner; whatever was already bound stays on screen.
     */
    fun showLoadError(errorMessage: String) {
        LogHelper.print("TourDetailFragment", errorMessage)
        binding?.detailLayout?.swipeContainer?.isRefreshing = false
    }

    /**
     * Filters the list in place: cards from other facilities and cards not marked available are
     * removed, and the section is hidden when nothing is left.
     */
    fun showTimedEntries(torsaTiaTourList: MutableList<EntityCardModel>) {
        if (torsaTiaTourList.isEmpty()) {
            binding?.detailLayout?.businessLayout?.visibility = View.GONE
            return
        }
        val predicate =
            { item: EntityCardModel -> item.facilityId != facilityId }
        torsaTiaTourList.removeIf(predicate)
        val predicate2 =
            { entry: EntityCardModel ->
                !entry.isAvailable
            }
        torsaTiaTourList.removeIf(predicate2)
        if (torsaTiaTourList.isEmpty()) {
            binding?.detailLayout?.businessLayout?.visibility = View.GONE
            return
        } else {
            binding?.detailLayout?.businessLayout?.visibility = View.VISIBLE
            // The adapter shares the filtered list, so later changes to a card's isAvailable reach
            // the same objects.
            binding?.detailLayout?.businessList?.adapter = EntityCardAdapter(torsaTiaTourList, this)
        }

        // Starts one availability check per remaining card, tied to the view lifecycle owner.
        for (card in torsaTiaTourList) {
            // Timed entry tours are looked up by "<facilityId>_<id>"
            val tourId = ObjectRef<String>()
            tourId.element = card.id
            if (card.type == "torsatia_tour") {
                tourId.element = "${card.facilityId}_${card.id}"
            }
            lifecycleScope.launch {
                AvailabilityHelper.checkRecreationAvailability(card, tourId.element, viewLifecycleOwner) { hasAvailability ->
                    if (hasAvailability != null && card.parentEntity != null && card.parentEntity!!.isOnline) {
                        for (entry in torsaTiaTourList) {
                            if (entry === card) {
                                entry.isAvailable = hasAvailability
                            }
                        }
                    }
                }

            }
        }
    }

    companion object {
        /**
         * Request code for TourDatesActivity; onViewAttached uses it to finish that activity.
         */
        private const val HOME_REQUEST_CODE = 0
    }
}
