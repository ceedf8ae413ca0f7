/*
 * Fills a tour facility details screen from API flows, treating each emitted value according to
 * the role number fixed when the collector is built. Role 2 takes a facility and starts loading.
 * It runs a geo search, collected with role 1, when no parent name is known; otherwise it goes
 * straight to pricing. For lottery facilities it also fetches tours (role 5), which in turn fetch
 * lottery instances (role 4). Role 0 renders pricing, description, booking windows, cancel text,
 * notes, map, address and phone; role 3 renders alerts; any other role renders a rating summary.
 * State lives on the shared fragment, and each value is cast without a check, so the role must
 * match the flow's element type.
 */
package app.tour.listeners

import app.campground.seasons.GridSpanSizeLookup
import app.belbenor.PassActionClickListener
import app.ui2.TourLotteryStatus as LotteryStatus
import app.pass.ItemTypeAdapter
import app.permit.ViewActionListener
import app.torsatia.DirectionsClickListener
import app.torsatia.MapStyleLoadedListener
import app.ui2.getTourLotteryStatus
import app.ui2.buildPriceLines
import app.venue2.ViewModelErrorLogger
import android.content.Context
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.activities.tour.detail.facility.TourFacilityDetailsFragment
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.searchAPI
import com.seltalor.r1smobile.api.ticketsAPI
import com.seltalor.r1smobile.model.GetAlertsResponse
import com.seltalor.r1smobile.model.RatingSummaryResponse
import com.seltalor.r1smobile.model.SearchResultData
import com.seltalor.r1smobile.model.TicketFacility
import com.seltalor.r1smobile.model.TicketsFacilityRate
import com.seltalor.r1smobile.model.Tour
import com.seltalor.r1smobile.model.TourLottery
import com.seltalor.r1smobile.model.hasRatings
import com.seltalor.r1smobile.model.ratingContentDescription
import com.seltalor.r1smobile.model.ratingValue
import com.seltalor.r1smobile.utilities.formatBreakLine
import com.seltalor.r1smobile.utilities.formatPhoneToLinks
import com.seltalor.r1smobile.utilities.setContent
import com.seltalor.r1smobile.utilities.titleCased
import com.mapbox.geojson.Point
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * A new collector is built for each nested request. The role chooses the branch in emit, so roles
 * 0, 1, 3, 4 and 5 must only be paired with flows of the matching value type.
 */
internal class FacilityDetailsCollector(private val fragment: TourFacilityDetailsFragment, private val role : Int) :
    FlowCollector<Any> {

    /**
     * The facility is stored first because the search query below reads its name from the
     * fragment. collect suspends until the search flow completes, so the lottery tour fetch starts
     * only after the search branch (or the direct pricing call) has run.
     */
    suspend fun loadFacilityDetails(facility: TicketFacility) {
        fragment.facility = facility

        // A null search result counts as empty here, so a first load with no result always goes
        // through the geo search.
        if (fragment.searchResult?.parentName.isNullOrEmpty()) {
            // apply sets the fields on the object that latestSearchRequest returns and hands that
            // same object to geoSearch as the filter.
            val filter = searchAPI.latestSearchRequest.apply {
                fq = searchAPI.baseSearchFilters
                entityType = "facility"
                entityId = fragment.facilityId
                q = fragment.facility?.facilityName
            }

            // Each search result arrives in role 1, which stores the first hit and then loads tour
            // pricing.
            handleErrors(searchAPI.geoSearch(filter, true), errorHandler = ShowRatesEvent(fragment, 2)).collect(FacilityDetailsCollector(fragment, 1))
        } else {
            fragment.loadFacilityToursPricing()
        }

        // Lottery tours are fetched only for lottery facilities. Role 5 picks the lottery tour and
        // chains to the instance request.
        if (ticketsAPI.isTicketLottery(fragment.facilityId)) {
            handleErrors(ticketsAPI.getFacilityTours(fragment.facilityId), errorHandler = ViewModelErrorLogger(18)).collect(FacilityDetailsCollector(fragment, 5))
        }
    }

    /**
     * Branches on the constructor role rather than on the value's type, so a mismatched pairing
     * fails at the cast.
     */
    override suspend fun emit(value: Any) {
        when(role) {
            2 -> loadFacilityDetails(value as TicketFacility)
            1 -> {
                val result = value as SearchResultData
                // When results is null, nothing happens and pricing is not loaded. An empty list
                // keeps the old searchResult but still triggers pricing.
                result.results?.let {
                    if (!it.isEmpty()) {
                        fragment.searchResult = it[0]
                    }
                    fragment.loadFacilityToursPricing()
                }
            }
            0 -> {
                val facilityTicketsPricing = value as TicketsFacilityRate

                fragment.facility = fragment.facility

                // When the fragment has no context, the inflater is null, so no tour views are
                // created and no pricing rows are added.
                val inflater = fragment.context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater
                val binding = fragment.binding

                // The header block runs only while pendingRefresh is false and then sets it to
                // true, so later pricing emissions leave the title, description and rating request
                // alone.
                if (!fragment.pendingRefresh) {
                    binding?.refresh?.titleBinding?.inputView?.text = fragment.facility?.facilityName
                    binding?.toolbar?.title = binding?.refresh?.titleBinding?.inputView?.text
                    // The sub label from the search result wins; the facility's own sub label is
                    // used only when that is null.
                    binding?.refresh?.titleBinding?.spinnerView?.text = fragment.searchResult?.getSubLabelText() ?: fragment.facility?.subLabelText
                    // The rating summary is launched in the fragment's lifecycle scope, so this
                    // emit does not wait for it.
                    fragment.facility?.facilityId?.let {
                        fragment.lifecycleScope.launch {
                            fragment.loadRatingSummary(it)
                        }
                    }
                    val description = fragment.facility?.facilityDescription?.formatBreakLine() ?: ""

                    // Long descriptions are cut at the first space at or after index 240. Example:
                    // 300 characters with a space at 245 give the first 245 characters plus "...".
                    // With no such space, the cut is at 240.
                    if (description.length > 250) {
                        var pos = description.indexOf(" ", 240)
                        if (pos == -1) {
                            pos = 240
                        }
                        val shortDescription = description.substring(0, pos) + "..."

                        binding?.refresh?.titleBinding?.titleText?.text = HtmlCompat.fromHtml(shortDescription, HtmlCompat.FROM_HTML_MODE_LEGACY)
                        binding?.refresh?.titleBinding?.buttonView?.visibility = View.VISIBLE
                        // The listener receives both the short and the full text so the button can
                        // switch between them.
                        binding?.refresh?.titleBinding?.buttonView?.setOnClickListener(ViewActionListener(fragment, shortDescription, description, 6))
                    } else {
                        binding?.refresh?.titleBinding?.buttonView?.visibility = View.GONE
                        binding?.refresh?.titleBinding?.titleText?.text = HtmlCompat.fromHtml(description, HtmlCompat.FROM_HTML_MODE_LEGACY)
                    }
                    // Lets links in the HTML description respond to taps.
                    binding?.refresh?.titleBinding?.titleText?.movementMethod = LinkMovementMethod.getInstance()
                    binding?.refresh?.titleBinding?.rootView?.visibility = View.VISIBLE
                    fragment.pendingRefresh = true
                }

                // Clears the text when there are no booking windows, so a later emission cannot
                // leave old content showing.
                if (fragment.facility?.bookingWindowsSection.isNullOrEmpty()) {
                    binding?.refresh?.bookingWindows?.bookingWindowsText?.text = ""
                } else {
                    binding?.refresh?.bookingWindows?.bookingWindowsText?.text = fragment.facility?.bookingWindowsSection?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY) }
                }

                // The pricing list is built only for facilities that are not lotteries, and only
                // from the INDIVIDUAL sales category. The tour list is emptied first, so repeated
                // emissions do not stack duplicate rows.
                if (!ticketsAPI.isTicketLottery(fragment.facilityId)) {
                    facilityTicketsPricing.tourPricingsBySalesCategory?.let { tourMap ->
                        tourMap["INDIVIDUAL"]?.let { tours ->
                            binding?.refresh?.navigation?.tourList?.removeAllViews()
                            // One tour id is left out of the pricing list
                            tours.filter { it.tourId != "10089777" }.forEach { tour ->
                                var tourText: TextView? = null
                                // Each tour gets its own inflated row holding a title and a price
                                // grid.
                                val tourView = inflater?.inflate(R.layout.tour_pricing_layout_v2, null, false)
                                tourView?.findViewById<TextView>(R.id.tour_name)?.let { textView ->
                                    tourText = textView
                                    textView.text = tour.tourName?.titleCased()
                                }
                                val priceList = tourView?.findViewById<RecyclerView?>(R.id.price_list)

                                if (!ticketsAPI.isTicketLottery(fragment.facilityId)) {
                                    tourText?.setOnClickListener(PassActionClickListener(8, tour, fragment))
                                }
                                // Builds the price lines for this tour from the facility and the
                                // pricing response.
                                val prices = buildPriceLines(fragment.context, fragment.facility, facilityTicketsPricing, tour.tourId, "", "")

                                // A row is added to the tour list only when it has prices.
                                // Otherwise the inflated view is dropped and never attached.
                                if (prices.isNotEmpty()) {
                                    priceList?.visibility = View.VISIBLE

                                    // The grid has two columns. GridSpanSizeLookup receives the
                                    // price lines so it can size each cell from them.
                                    val manager = GridLayoutManager(fragment.context, 2)
                                    manager.spanSizeLookup = GridSpanSizeLookup(
                                        5,
                                        prices
                                    )
                                    priceList?.layoutManager = manager

                                    priceList?.adapter = ItemTypeAdapter(1).apply {
                                        this.addItems(prices)
                                    }

                                    binding?.refresh?.navigation?.tourList?.addView(tourView)
                                } else {
                                    priceList?.visibility = View.GONE
                                }
                            }
                        }
                    }
                }

                // When the description is blank, the text is not touched, so whatever it held
                // before stays.
                if (!fragment.facility?.changeCancelDesc.isNullOrBlank()) {
                    binding?.refresh?.navigation?.changeCancelText?.text = fragment.facility?.changeCancelDesc?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY) }
                }

                // Notes are joined as HTML and parsed once. Example: notes "A" and "B" become
                // "A<br/>B<br/>".
                fragment.facility?.notes?.let { notes ->
                    SpannableStringBuilder().run {
                        notes.forEach { note ->
                            append(note.description)
                            append("<br/>")
                        }

                        binding?.refresh?.content?.notesText?.text = HtmlCompat.fromHtml(toString(), HtmlCompat.FROM_HTML_MODE_LEGACY)
                    }
                }

                // The location block runs when directions exist or both coordinates exist. A
                // missing value falls back to "" or 0.0 below.
                if (fragment.facility?.facilityDirections != null || (fragment.facility?.facilityLatitude != null && fragment.facility?.facilityLongitude != null)) {
                    val facilityDirections = fragment.facility?.facilityDirections ?: ""
                    val latitude = fragment.facility?.facilityLatitude ?: 0.0
                    val longitude = fragment.facility?.facilityLongitude ?: 0.0

                    // A zero latitude or longitude counts as no location, which hides both the map
                    // and the directions button. The directions text is still set.
                    if (latitude == 0.0 || longitude == 0.0) {
                        binding?.refresh?.content?.mapView?.visibility = View.GONE
                        binding?.refresh?.content?.directionsButton?.visibility = View.GONE
                    } else {
                        binding?.refresh?.content?.mapView?.visibility = View.VISIBLE
                        binding?.refresh?.content?.directionsButton?.visibility = View.VISIBLE
                        // Point.fromLngLat takes longitude first, then latitude.
                        val point = Point.fromLngLat(longitude, latitude)
                        // The style loads asynchronously. The listener gets the point and the map
                        // so it can place the marker once loading finishes.
                        binding?.refresh?.content?.mapView?.getMapboxMap()?.let { mapboxMap ->
                            mapboxMap.loadStyleUri(
                                fragment.context?.getString(R.string.mapbox_style_url) ?: "",
                                MapStyleLoadedListener(
                                    point,
                                    mapboxMap,
                                    fragment,
                                    1
                                )
                            )
                        }

                        binding?.refresh?.content?.directionsButton?.setOnClickListener(
                            DirectionsClickListener(fragment, latitude, longitude, 1)
                        )
                    }

                    // When there are no directions, this renders an empty string, clearing the
                    // text.
                    binding?.refresh?.content?.directionsText?.text = HtmlCompat.fromHtml(facilityDirections, HtmlCompat.FROM_HTML_MODE_LEGACY)
                }

                // The contact section is skipped only when the phone is empty and there are no
                // addresses. Otherwise the HTML is rebuilt and replaces the text.
                if (
                    !(fragment.facility?.facilityPhone.isNullOrEmpty() &&
                            ((fragment.facility?.assetAddresses == null) ||
                                    (fragment.facility?.assetAddresses?.isEmpty() == true)))
                ) {
                    SpannableStringBuilder().run {
                        if (!(fragment.facility?.assetAddresses == null) &&
                            !(fragment.facility?.assetAddresses?.isEmpty() == true)
                        ) {
                            append("<b>${fragment.context?.getString(R.string.address)}</b><br/>")

                            // Only the first address is shown. Each non-empty part is appended as
                            // HTML.
                            fragment.facility?.assetAddresses?.getOrNull(0)?.let { address ->
                                address.address1?.let {
                                    if (it.isNotEmpty()) {
                                        // Only address1 is trimmed; the other lines are appended
                                        // as given.
                                        append(SpannableString("${it.trim()}<br/>"))
                                    }
                                }

                                address.address2?.let {
                                    if (it.isNotEmpty()) {
                                        append(SpannableString("$it<br/>"))
                                    }
                                }

                                address.address3?.let {
                                    if (it.isNotEmpty()) {
                                        append(SpannableString("$it<br/>"))
                                    }
                                }

                                address.city?.let {
                                    if (it.isNotEmpty()) {
                                        // City, state and postal code share one line. Example:
                                        // "X", "Y" and "Z" give "X, Y, Z<br/><br/>".
                                        append(SpannableString("$it, "))
                                    }
                                }

                                address.stateCode?.let {
                                    if (it.isNotEmpty()) {
                                        append(SpannableString("$it, "))
                                    }
                                }

                                address.postalCode?.let {
                                    if (it.isNotEmpty()) {
                                        append(SpannableString("$it<br/><br/>"))
                                    }
                                }
                            }
                        }

                        // A blank phone adds no heading. Its formatted form is appended as HTML
                        // and parsed with the rest.
                        fragment.facility?.facilityPhone?.let { phone ->
                            if (!phone.isBlank()) {
                                append("<b>${fragment.context?.getString(R.string.phone)}</b><br/>")
                                append(SpannableString(phone.formatPhoneToLinks()))
                            }
                        }

                        binding?.refresh?.content?.phoneText?.text = HtmlCompat.fromHtml(toString(), HtmlCompat.FROM_HTML_MODE_LEGACY)
                    }
                }
                // Ends the pull-to-refresh spinner once the pricing render is done.
                binding?.refresh?.refreshLayout?.isRefreshing = false
                binding?.refresh?.refreshLayout?.isRefreshing = false
            }
            3 -> {
                val getAlertsResponse = value as GetAlertsResponse
                // The alert list is stored on the fragment as images; a null list becomes empty.
                fragment.images = getAlertsResponse.alerts ?: emptyList()
                fragment.binding?.refresh?.alertView?.let {
                    it.run {
                        setContent(getAlertsResponse)
                    }
                }
            }
            4 -> {
                val lotteries = (value as List<TourLottery>)
                // Only the first lottery whose status is ACTIVE is used. With none, the button is
                // disabled and shows the no-lottery label.
                val lottery = lotteries.firstOrNull{getTourLotteryStatus(it) == LotteryStatus.ACTIVE }
                fragment.lottery = lottery
                if (lottery == null) {
                    fragment.binding?.lotteryText?.text =
                        fragment.context?.getString(R.string.no_lottery_available)
                    fragment.binding?.lotteryText?.isEnabled = false
                } else {
                    fragment.binding?.lotteryText?.isEnabled = true
                    fragment.binding?.lotteryText?.text =
                        fragment.context?.getString(R.string.lottery)
                }
                // The lottery text is made visible in both cases, enabled or not.
                fragment.binding?.lotteryText?.visibility = View.VISIBLE
            }
            // Only the first tour booked by LOTTERY is used; if there is none, nothing changes. A
            // null tour id is sent as "". The lottery instance flow is collected with role 4.
            5 -> {
                (value as List<Tour> ).firstOrNull { it.bookingMethod == "LOTTERY" }?.let {
                    fragment.tour = it
                    fragment.binding?.lotteryContainer?.visibility = View.GONE
                    handleErrors(ticketsAPI.getTourLotteryInstance(fragment.facilityId, it.tourId ?: ""), errorHandler = ViewModelErrorLogger(18)).collect(FacilityDetailsCollector(fragment, 4))
                }
            }
            else -> {
                // Visibility follows hasRatings, but the value and content description are
                // assigned even when the view is hidden.
                val getRatings = value as RatingSummaryResponse
                fragment.binding?.refresh?.titleBinding?.ratingView?.visibility =
                    if (getRatings.hasRatings) View.VISIBLE else View.GONE
                fragment.binding?.refresh?.titleBinding?.ratingView?.ratingValue =
                    getRatings.ratingValue
                fragment.binding?.refresh?.titleBinding?.ratingView?.ratingContentDescription =
                    getRatings.ratingContentDescription
            }
        }
    }

}
