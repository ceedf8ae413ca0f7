/*
 * Updates a TorsaTiaDetailsFragment's views from values emitted by a flow, with the constructor's
 * mode deciding how each value is cast and which part of the screen it fills. Mode 0 renders a
 * facility's details and tour prices, mode 1 stores a search result, mode 2 stores a facility and
 * starts a search or tour load, mode 3 shows alerts, mode 4 sets the lottery button, mode 5 picks
 * a lottery tour, and any other mode shows ratings. The modes chain: value() can collect a search
 * into a mode 1 collector, and mode 5 collects lottery instances into a mode 4 collector. All
 * state is read from and written to fields on the fragment, such as ticketFacility,
 * searchResultItem, tour and tourLottery. So one mode can depend on a field another mode set
 * earlier, as mode 0 does when it reads searchResultItem for the subtitle.
 */
package app.torsatia

import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.campground.seasons.GridSpanSizeLookup
import app.coroutines2.ApiCallCoroutine
import app.description.DescriptionToggleClickListener
import app.belbenor.PassActionClickListener
import app.list.adapters.BaseListAdapter
import app.pass.ItemTypeAdapter
import androidx.core.text.HtmlCompat
import app.ui2.getTourLotteryStatus
import app.ui2.buildPriceLines
import app.ui2.TourLotteryStatus
import app.venue2.ViewModelErrorLogger
import com.seltalor.r1smobile.activities.torsatia.detail.TorsaTiaDetailsFragment
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.searchAPI
import com.seltalor.r1smobile.api.torsaTiaAPI
import com.seltalor.r1smobile.model.GetAlertsResponse
import com.seltalor.r1smobile.model.RatingSummaryResponse
import com.seltalor.r1smobile.model.SearchResultData
import com.seltalor.r1smobile.model.TicketFacility
import com.seltalor.r1smobile.model.TicketsFacilityRate
import com.seltalor.r1smobile.model.TicketsRate
import com.seltalor.r1smobile.model.Tour
import com.seltalor.r1smobile.model.TourLottery
import com.seltalor.r1smobile.model.getHasRatings
import com.seltalor.r1smobile.model.getRatingContentDescription
import com.seltalor.r1smobile.model.getRatingValue
import com.seltalor.r1smobile.utilities.formatBreakLine
import com.seltalor.r1smobile.utilities.formatPhoneToLinks
import com.seltalor.r1smobile.utilities.setContent
import com.seltalor.r1smobile.utilities.titleCased
import com.mapbox.geojson.Point
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import com.seltalor.r1smobile.R

/**
 * The mode is fixed per instance, and emit casts each value with an unchecked `as`. A collector
 * must only be attached to a flow whose element type matches its mode, or the cast throws
 * ClassCastException.
 */
class FacilityDetailsCollector(val fragment: TorsaTiaDetailsFragment, val mode: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (this.mode) {
            0 -> {
                val facilityRate = value as TicketsFacilityRate
                val fragment = this.fragment
                fragment.ticketFacility = fragment.ticketFacility
                // The inflater is looked up through the fragment's context and is null once the
                // fragment has no context. In that case every inflate below yields null, so no
                // tour rows get added.
                val systemService = fragment.context?.getSystemService("layout_inflater")
                val inflater = systemService as? LayoutInflater
                if (!fragment.isLoading) {
                    fragment.binding?.refresh?.titleBinding?.inputView?.setText(fragment.ticketFacility?.facilityName)
                    fragment.binding?.refresh?.titleBinding?.spinnerView?.setText(fragment.searchResultItem?.getSubLabelText())
                    fragment.ticketFacility?.facilityId?.let {
                        // The coroutine is launched only when facilityId is non-null, and it runs
                        // in the fragment's lifecycleScope, so it is cancelled together with that
                        // lifecycle.
                        fragment.lifecycleScope.launch(block = ApiCallCoroutine(it, fragment, null, 3))
                    }
                    // A null description becomes the empty string, which takes the short branch:
                    // the hint is hidden and the title text is set to nothing.
                    val formatBreakLine = fragment.ticketFacility?.facilityDescription?.let { description -> formatBreakLine(description) } ?: ""
                    when {
                        // Only text longer than 250 characters is cut, so a 245-character
                        // description is shown whole. For a 300-character description whose first
                        // space at or after index 240 is at 245, the first 245 characters plus
                        // "..." are shown. If no space follows index 240, the cut falls exactly at
                        // 240.
                        formatBreakLine.length > 250 -> {
                            // cut at the first space after 240 characters
                            var cutIndex: Int = formatBreakLine.indexOf(" ", 240)
                            if (cutIndex == -1) {
                                cutIndex = 240
                            }
                            val truncated = StringBuilder().apply {
                                val substring: String = formatBreakLine.substring(0, cutIndex)
                                append(substring)
                                append("...")
                            }.toString()
                            fragment.binding?.refresh?.titleBinding?.titleText?.setText(
                                HtmlCompat.fromHtml(truncated, 0)
                            )
                            fragment.binding?.refresh?.titleBinding?.hintText?.visibility = 0
                            // The listener is given both the shortened and the full text so that
                            // tapping the hint can switch between them.
                            fragment.binding?.refresh?.titleBinding?.hintText?.setOnClickListener(DescriptionToggleClickListener(fragment, truncated, formatBreakLine, 2))
                        }

                        else -> {
                            fragment.binding?.refresh?.titleBinding?.hintText?.visibility = 8
                            fragment.binding?.refresh?.titleBinding?.titleText?.setText(HtmlCompat.fromHtml(formatBreakLine, 0))
                        }
                    }
                    // LinkMovementMethod is needed for links inside the HTML description to
                    // respond to taps.
                    fragment.binding?.refresh?.titleBinding?.titleText?.movementMethod = LinkMovementMethod.getInstance()
                    fragment.binding?.refresh?.titleBinding?.rootView?.visibility = 0
                    fragment.isLoading = true
                }
                val bookingWindowsSection = fragment.ticketFacility?.bookingWindowsSection
                // An empty or null section sets the text to "" instead of leaving text from an
                // earlier emission.
                if (bookingWindowsSection == null || bookingWindowsSection.length <= 0) {
                    fragment.binding?.refresh?.navigation?.bookingWindowsText?.text = ""
                } else {
                    fragment.binding?.refresh?.navigation?.bookingWindowsText?.text =
                        fragment.ticketFacility?.bookingWindowsSection?.let {
                            HtmlCompat.fromHtml(
                                it,
                                0
                            )
                        }
                }
                // Price rows are built only for non-lottery facilities and only from the
                // "INDIVIDUAL" sales category. If the map or that key is missing, toursContainer
                // keeps whatever it already shows.
                if (!torsaTiaAPI.isTicketLottery(fragment.facilityId)) {
                    val tourPricingsBySalesCategory = facilityRate.tourPricingsBySalesCategory
                    if (tourPricingsBySalesCategory != null) {
                        val tourPricingsBySalesCategory2: List<TicketsRate>? =
                            tourPricingsBySalesCategory.get("INDIVIDUAL")
                        if (tourPricingsBySalesCategory2 != null) {
                            // The container is cleared before rebuilding so that repeated
                            // emissions do not stack duplicate tour rows.
                            fragment.binding?.refresh?.loading?.toursContainer?.removeAllViews()
                            for (ticketTourPricing in tourPricingsBySalesCategory2) {
                                // Each row is inflated with a null parent and attachToRoot false.
                                // It joins the screen only through the addView call further down.
                                val inflate = inflater?.inflate(R.layout.tour_pricing_item, null, false)
                                val textView = inflate?.findViewById<TextView>(R.id.tour_pricing_name)

                                if (textView != null) {
                                    textView.text =
                                        ticketTourPricing.tourName?.let {
                                            titleCased(
                                                it
                                            )
                                        }
                                }
                                val recyclerView =
                                    inflate?.findViewById<RecyclerView>(R.id.tour_pricing_list)
                                if (!torsaTiaAPI.isTicketLottery(fragment.facilityId) && textView != null) {
                                    // Tapping a tour's name passes that tour's pricing and the
                                    // fragment to PassActionClickListener.
                                    textView.setOnClickListener(PassActionClickListener(6, ticketTourPricing, fragment))
                                }
                                // Price lines are computed per tourId from the facility and its
                                // rates. An empty result means this tour's row is never added to
                                // the container; only its list is hidden.
                                val buildPriceLines = buildPriceLines(fragment.context, fragment.ticketFacility, facilityRate, ticketTourPricing.tourId, "", "")
                                if (!buildPriceLines.isEmpty()) {
                                    val recyclerView2 = recyclerView
                                    if (recyclerView2 != null) {
                                        recyclerView2.visibility = 0
                                    }
                                    val gridLayoutManager = GridLayoutManager(fragment.context, 2)
                                    // The grid has two columns, and GridSpanSizeLookup receives
                                    // the same lines so it can size each item's span.
                                    gridLayoutManager.spanSizeLookup = GridSpanSizeLookup(2, buildPriceLines)
                                    recyclerView?.layoutManager = gridLayoutManager
                                    val recyclerView3 = recyclerView
                                    if (recyclerView3 != null) {
                                        // Each tour row gets its own adapter holding only that
                                        // tour's price lines.
                                        val baseListAdapter: BaseListAdapter = ItemTypeAdapter(1)
                                        baseListAdapter.addItems(buildPriceLines)
                                        recyclerView3.adapter = baseListAdapter
                                    }
                                    fragment.binding?.refresh?.loading?.toursContainer?.addView(inflate)
                                } else {
                                    recyclerView?.visibility = 8
                                }
                            }
                        }
                    }
                }
                val changeCancelDesc = fragment.ticketFacility?.changeCancelDesc
                // Null or blank text leaves the change/cancel view unchanged rather than clearing
                // it.
                if (!(changeCancelDesc == null || changeCancelDesc.isBlank())) {
                    fragment.binding?.refresh?.loading?.changeCancelText?.text =
                        fragment.ticketFacility?.changeCancelDesc?.let {
                            HtmlCompat.fromHtml(
                                it,
                                0
                            )
                        }
                }
                // Each note's description is followed by "<br/>", so the joined HTML also ends
                // with a line break after the last note.
                fragment.ticketFacility?.notes?.let { list ->
                    val spannableStringBuilder = SpannableStringBuilder()
                    for (ticketFacilityNote in list) {
                        spannableStringBuilder.append(ticketFacilityNote.description)
                        spannableStringBuilder.append("<br/>")
                    }
                    fragment.binding?.refresh?.content?.notesText?.text =
                        HtmlCompat.fromHtml(spannableStringBuilder.toString(), 0)
                }
                val facilityDirections = fragment.ticketFacility?.facilityDirections
                // The section is handled when directions text exists or when both coordinates are
                // present. A missing coordinate is then read as 0.0, which hides the map and the
                // directions button.
                if (facilityDirections != null || (fragment.ticketFacility?.facilityLatitude != null && fragment.ticketFacility?.facilityLongitude != null)) {
                    val szFacilityDirections = fragment.ticketFacility?.facilityDirections ?: ""
                    val facilityLatitude = fragment.ticketFacility?.facilityLatitude ?: 0.0
                    val facilityLongitude = fragment.ticketFacility?.facilityLongitude ?: 0.0
                    if (facilityLatitude == 0.0 || facilityLongitude == 0.0) {
                        fragment.binding?.refresh?.content?.mapView?.visibility = 8
                        fragment.binding?.refresh?.content?.directionsButton?.visibility = 8
                    } else {
                        fragment.binding?.refresh?.content?.mapView?.visibility = 0

                        fragment.binding?.refresh?.content?.directionsButton?.visibility = 0
                        // Point.fromLngLat takes longitude first, then latitude.
                        val point = Point.fromLngLat(facilityLongitude, facilityLatitude)
                        fragment.binding?.refresh?.content?.mapView?.getMapboxMap()?.let { mapboxMap ->
                            mapboxMap.loadStyleUri(fragment.context?.getString(R.string.mapbox_streets_style_url) ?: "", MapStyleLoadedListener(point, mapboxMap, fragment, 0))
                        }
                        // The directions button gets the same non-zero coordinates that placed the
                        // map point.
                        fragment.binding?.refresh?.content?.directionsButton?.setOnClickListener(DirectionsClickListener(fragment, facilityLatitude, facilityLongitude, 0))
                    }
                    fragment.binding?.refresh?.content?.directionsText?.text = HtmlCompat.fromHtml(szFacilityDirections, 0)
                }

                val facilityPhone = fragment.ticketFacility?.facilityPhone
                // The block runs if there is a phone number or at least one address. Only the
                // first address in the list is rendered.
                if (!facilityPhone.isNullOrEmpty() || !fragment.ticketFacility?.assetAddresses.isNullOrEmpty()) {
                    val spannableStringBuilder2 = SpannableStringBuilder()
                    val assetAddresses = fragment.ticketFacility?.assetAddresses
                    if (assetAddresses != null && (!assetAddresses.isEmpty())) {
                        // The builder collects HTML markup as plain text. Address lines each end
                        // in a break, while city and state code are each followed by ", " on one
                        // line. The postal code then adds two breaks before the phone section.
                        spannableStringBuilder2.append("<b>" + fragment.context?.getString(R.string.facility_address_label) + "</b><br/>")
                        val address = fragment.ticketFacility?.assetAddresses?.getOrNull(0)
                        val address1 = address?.address1
                        if (address1 != null && address1.length > 0) {
                            // Only address1 is trimmed; the other parts are inserted as they are.
                            spannableStringBuilder2.append(SpannableString("${address1.trim()}<br/>"))
                        }
                        val address2 = address?.address2
                        if (address2 != null && address2.length > 0) {
                            spannableStringBuilder2.append(SpannableString("$address2<br/>"))
                        }
                        val address3 = address?.address3
                        if (address3 != null && address3.length > 0) {
                            spannableStringBuilder2.append(SpannableString("$address3<br/>"))
                        }
                        val city = address?.city
                        if (city != null && city.length > 0) {
                            spannableStringBuilder2.append(SpannableString("$city, "))
                        }
                        val stateCode = address?.stateCode
                        if (stateCode != null && stateCode.length > 0) {
                            spannableStringBuilder2.append(SpannableString("$stateCode, "))
                        }
                        val postalCode = address?.postalCode
                        if (postalCode != null && postalCode.length > 0) {
                            spannableStringBuilder2.append(SpannableString("$postalCode<br/><br/>"))
                        }
                    }
                    val facilityPhone2 = fragment.ticketFacility?.facilityPhone
                    // The phone block is added only for non-blank numbers, with formatPhoneToLinks
                    // turning the number into link markup inside the HTML.
                    if (!(facilityPhone2 == null || facilityPhone2.isBlank())) {
                        spannableStringBuilder2.append("<b>" + fragment.context?.getString(R.string.phone_number_label) + "</b>" + "<br/>")
                        spannableStringBuilder2.append(SpannableString(formatPhoneToLinks(facilityPhone2)))
                    }
                    // toString flattens the builder to markup, and fromHtml renders the bold
                    // labels, breaks and links.
                    fragment.binding?.refresh?.content?.addressText?.text = HtmlCompat.fromHtml(spannableStringBuilder2.toString(), 0)
                }
                // The refresh spinner is stopped only after every section above has been updated.
                fragment.binding?.refresh?.refreshLayout?.isRefreshing = false
                fragment.binding?.refresh?.refreshLayout?.isRefreshing = false
                return
            }

            1 -> {
                val searchResultData = value as SearchResultData
                val fragment = this.fragment
                val results = searchResultData.results
                if (results != null) {
                    if (!results.isEmpty()) {
                        // An empty results list leaves searchResultItem as it was, but tours still
                        // load. Null results skip the tour load entirely.
                        fragment.searchResultItem = results.get(0)
                    }
                    TorsaTiaDetailsFragment.loadFacilityTours(fragment)
                }
                return
            }

            2 -> {
                // Facility handling is delegated to value(), which is also reachable directly.
                this.value(value as TicketFacility?)
                return
            }

            3 -> {
                val response = value as GetAlertsResponse
                // The alert list from the response is stored in pricingTours, with a null list
                // replaced by an empty one.
                this.fragment.pricingTours = response.alerts ?: emptyList()
                val alertView = this.fragment.binding?.refresh?.alertView
                if (alertView != null) {
                    setContent(alertView, response)
                }
                return
            }

            4 -> {
                val lotteries = value as List<TourLottery>

                // The first lottery whose status is ACTIVE is kept. An empty list or no active
                // entry stores null.
                this.fragment.tourLottery = lotteries.firstOrNull { getTourLotteryStatus(it) == TourLotteryStatus.ACTIVE }

                val isLotteryTourActive = this.fragment.tourLottery

                // With no active lottery the button is disabled and shows the closed text, and its
                // visibility is not touched. With an active lottery it is enabled, relabeled and
                // made visible.
                if (isLotteryTourActive == null) {
                    this.fragment.binding?.lotteryButton?.text = this.fragment.context?.getString(R.string.no_lottery_open)
                    this.fragment.binding?.lotteryButton?.isEnabled = false
                } else {
                    this.fragment.binding?.lotteryButton?.isEnabled = true
                    this.fragment.binding?.lotteryButton?.text = this.fragment.context?.getString(R.string.enter_lottery)
                    this.fragment.binding?.lotteryButton?.isVisible = true
                }

                return
            }

            5 -> {
                val tours = value as List<Tour>
                // The first tour whose bookingMethod is exactly "LOTTERY" is chosen. If there is
                // none, nothing on the screen changes.
                val tour = tours.firstOrNull { it.bookingMethod == "LOTTERY" }
                if (tour != null) {
                    this.fragment.tour = tour
                    this.fragment.binding?.screenForm?.rootView?.isVisible = false
                    val tourId = tour.tourId
                    // A null tourId is sent as "". collect suspends until the lottery flow
                    // completes, so this emit returns only after the mode 4 collector has
                    // processed its results.
                    torsaTiaAPI.getTourLotteryInstance(this.fragment.facilityId, tourId ?: "")
                        .handleErrors(ViewModelErrorLogger(18))
                        .collect(FacilityDetailsCollector(this.fragment, 4))
                }
                return
            }
            else -> {
                // Every mode outside 0 to 5 reaches this branch and must emit a
                // RatingSummaryResponse.
                val response = value as RatingSummaryResponse
                // The rating view is shown only when the response reports ratings. Value and
                // content description are set either way.
                this.fragment.binding?.refresh?.titleBinding?.ratingView?.visibility = if (getHasRatings(response)) View.VISIBLE else View.GONE
                this.fragment.binding?.refresh?.titleBinding?.ratingView?.ratingValue = getRatingValue(response)
                this.fragment.binding?.refresh?.titleBinding?.ratingView?.ratingContentDescription = getRatingContentDescription(response)
                return
            }
        }
    }

    /**
     * Stores the facility, then reaches the tour load by one of two routes. If searchResultItem
     * already has a non-empty parentName, tours load right away. Otherwise a facility search is
     * run whose mode 1 collector sets searchResultItem and then loads tours.
     */
    suspend fun value(ticketFacility: TicketFacility?) {
        this.fragment.ticketFacility = ticketFacility
        if (!this.fragment.searchResultItem?.parentName.isNullOrEmpty()) {
            TorsaTiaDetailsFragment.loadFacilityTours(this.fragment)
        } else {
            // The latest search request is reused, and its filters, entity type, entity id and
            // query are overwritten to target this one facility by id and name.
            val latestSearchRequest = searchAPI.getLatestSearchRequest()
            latestSearchRequest.fq = searchAPI.getBaseSearchFilters()
            latestSearchRequest.entityType = "facility"
            latestSearchRequest.entityId = this.fragment.facilityId
            latestSearchRequest.q = this.fragment.ticketFacility?.facilityName
            // Search errors go through TorsaTiaErrorCallback. collect suspends until the search
            // flow ends, so the lottery check below runs afterwards.
            searchAPI.geoSearch(latestSearchRequest, true).handleErrors(TorsaTiaErrorCallback(this.fragment, 2)).collect(FacilityDetailsCollector(this.fragment, 1))
        }
        if (torsaTiaAPI.isTicketLottery(this.fragment.facilityId)) {
            // Lottery facilities also start TorsaTiaDetailsLoader in the fragment's
            // lifecycleScope, so it is cancelled together with that lifecycle.
            this.fragment.lifecycleScope.launch(block = TorsaTiaDetailsLoader(this.fragment, null, 2))
        }
    }
}
