/*
 * Loads one campground's details, rates, release data and, for one fixed campground id, its
 * lottery from the camping API, then shows them as a header, lottery status rows and three
 * expandable card lists. refreshCampground starts each load: it turns on the refresh spinner,
 * resets lotteryCount and launches loadCampground. loadCampground fills campground, runs
 * loadLottery, then fills listPermit and releaseResponse and calls bindCampgroundDetails, which
 * reads these fields together with searchResult and attributes. bindCampgroundDetails rebuilds
 * every card from scratch and stops the spinner. The three labels in the info section show or hide
 * their lists through toggleExpandableList.
 */
package com.seltalor.r1smobile.activities.camping.campground.detail

import app.camping.isDayUse
import adapters.OptionAdapter
import analytics.ScreenTracker
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.campground.detail.CampgroundMenuProvider
import app.campground.detail.ViewBindingCampgroundFragment
import cards.CardItem
import app.maplist.ExpandableItemAdapter
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.activities.web.BasicWebViewActivity
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.getCampingAPI
import com.seltalor.r1smobile.api.getConfiguration
import com.seltalor.r1smobile.base.BaseAdapter
import com.seltalor.r1smobile.model.Alert
import com.seltalor.r1smobile.model.Campground
import com.seltalor.r1smobile.model.CampingActivity
import com.seltalor.r1smobile.model.CampingAvailabilityRequestData
import com.seltalor.r1smobile.model.CampingLottery
import com.seltalor.r1smobile.model.CampingNotice
import com.seltalor.r1smobile.model.Favorite
import com.seltalor.r1smobile.model.GetReleaseResponse
import com.seltalor.r1smobile.model.Rate
import com.seltalor.r1smobile.model.SearchResultAggregation
import com.seltalor.r1smobile.model.SearchResultItemData
import com.seltalor.r1smobile.model.hasRatings
import com.seltalor.r1smobile.model.ratingContentDescription
import com.seltalor.r1smobile.model.ratingValue
import com.seltalor.r1smobile.utilities.LogHelper
import com.seltalor.r1smobile.utilities.NonScrollExpandableListView
import com.seltalor.r1smobile.utilities.dates.convertToLocalTimeFromUTC
import com.seltalor.r1smobile.utilities.dates.formatAvailAPIDateStrUTC
import com.seltalor.r1smobile.utilities.dates.formatHourMinute
import com.seltalor.r1smobile.utilities.dates.formatMonthNameDayYear
import com.seltalor.r1smobile.utilities.format
import com.seltalor.r1smobile.utilities.formatBreakLine
import com.seltalor.r1smobile.utilities.formatPhoneToLinks
import com.seltalor.r1smobile.utilities.formatToMoney
import com.seltalor.r1smobile.utilities.orEmpty
import com.seltalor.r1smobile.utilities.orFalse
import com.seltalor.r1smobile.utilities.takeHtml
import com.seltalor.r1smobile.utilities.titleCased
import comparators.SeasonComparator
import databinding.FragmentCampgroundDetailsBinding
import app.campground.release.CampgroundReleaseCalculator
import kotlinx.coroutines.launch
import app.campground.seasons.GridSpanSizeLookup
import booking.list.OptionItem
import app.search.PassListAdapter
import java.util.Date
import java.util.Locale

class CampgroundDetailsFragment :
    ViewBindingCampgroundFragment<FragmentCampgroundDetailsBinding>(FragmentCampgroundDetailsBinding::inflate) {

    /**
     * JvmName renames the generated getter so it does not clash on the JVM with the explicit
     * getCampgroundId below. onViewCreated fills the value from the "campgroundId" intent extra
     * when it is blank or the literal two-quote string, and it is used for every API call, the
     * website path and screen tracking.
     */
    @get:JvmName("campgroundIdValue")
    var campgroundId = ""
    /**
     * Renamed getter for the same reason as campgroundId; bindCampgroundDetails reads this value
     * through getSearchResult for the header name, sub label, price, rating and map icon.
     */
    @get:JvmName("searchResultValue")
    var searchResult: SearchResultItemData? = null
    var itemList: List<Any?> = emptyList()
    /**
     * Stays at 0 or 1. refreshCampground resets it, and loadLottery sets it to 1 only when the
     * chosen lottery has a first campsite id and the availability call returns a value;
     * updateLotteryStatus shows the open-lottery text only when it is above 0.
     */
    var lotteryCount = 0
    /**
     * Aggregation buckets keyed by name. "type" feeds the site type counts for the pass card, and
     * "campsite_type" and "campsite_type_of_use" feed the site info card; a null or empty map
     * skips the site info card.
     */
    var attributes: Map<String, List<SearchResultAggregation>>? = emptyMap()
    /**
     * Filled from getRates in loadCampground. When it is null or empty, both the main season card
     * and the seasonal fees card are skipped.
     */
    var listPermit: List<Rate>? = emptyList()
    /**
     * Both screen names come from intent extras in onViewCreated, which runs before onResume, so
     * they are already set when onResume passes them to ScreenTracker.
     */
    var screenMainName = ""
    var screenSubName = ""

    /**
     * Maps a raw season type to its display label. A type missing from the map is shown as it
     * stands: "Peak" shows "Peak Season", while an unlisted "Shoulder" stays "Shoulder".
     */
    private val seasonTypeLabels: Map<String, String> = mapOf(
        "Peak" to "Peak Season",
        "Off Peak" to "Non-Peak Season",
        "Walk In" to "Walk-Up Season",
        "Transition" to "Transition"
    )

    /**
     * Decides which way to switch from the list's current visibility: a visible list collapses and
     * gets the down chevron, and anything else expands and gets the up chevron. A null list counts
     * as not visible, so only the button changes. The night colours apply only when the
     * configuration flag is on and the app-wide default night mode is MODE_NIGHT_YES; in every
     * other case only the background changes.
     */
    fun toggleExpandableList(mButton: TextView?, mExpandableList: NonScrollExpandableListView?) {
        if (mExpandableList?.isVisible == true) {
            mButton?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0, R.drawable.ic_chevron, 0
            )
            mExpandableList.visibility = View.GONE

            if (getConfiguration().DARK_MODE_ENABLED &&
                AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES
            ) {
                mButton?.setBackgroundResource(R.color.info_card_popout_button_background_default)
                context?.getColor(R.color.secondary_blue_lighter_night)?.let { mButton?.setTextColor(it) }
                // The tint is applied to the drawables that were just set above, so it has to come
                // after setCompoundDrawablesRelativeWithIntrinsicBounds; swapping the order would
                // leave the new chevron untinted.
                mButton?.compoundDrawables?.forEach {
                    it?.colorFilter = PorterDuffColorFilter(
                        ContextCompat.getColor(mButton.context, R.color.secondary_blue_lighter_night),
                        PorterDuff.Mode.SRC_IN
                    )
                }
            } else {
                mButton?.setBackgroundResource(R.color.info_card_collapse_button_background_default)
            }

        } else {
            mButton?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0, R.drawable.ic_chevron_up, 0
            )
            mExpandableList?.visibility = View.VISIBLE

            if (getConfiguration().DARK_MODE_ENABLED &&
                AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES
            ) {
                mButton?.setBackgroundResource(R.color.info_card_popout_button_background_open)
                context?.getColor(R.color.secondary_blue_darker_night)
                    ?.let { mButton?.setTextColor(it) }
                // Tints the up chevron set above with the darker night colour, matching the text
                // colour set on the line before.
                mButton?.compoundDrawables?.forEach {
                    it?.colorFilter = PorterDuffColorFilter(
                        ContextCompat.getColor(mButton.context, R.color.secondary_blue_darker_night),
                        PorterDuff.Mode.SRC_IN
                    )
                }
            } else {
                mButton?.setBackgroundResource(R.color.info_card_collapse_button_background_open)
            }
        }
    }

    val initialized = true
    @get:JvmName("campgroundValue")
    var campground: Campground? = null
    /**
     * Chosen in loadLottery from the fetched lotteries; it stays null for other campgrounds and
     * whenever no lottery has a matching status. updateLotteryStatus reads it.
     */
    var lottery: CampingLottery? = null
    /**
     * Holds the last getReleases result; the keys of lateReleases add pass types and it is handed
     * to each getPassCosts call in bindCampgroundDetails.
     */
    var releaseResponse: GetReleaseResponse? = null
    var placeholderList: List<Alert> = emptyList()

    /**
     * Clears all drawables from the overview button first, then fills the lottery rows. The open
     * text needs both lottery.isOpen() and lotteryCount above 0, so an open lottery whose
     * availability check did not succeed still gets the closed text. A null lottery always takes
     * the closed branch.
     */
    fun updateLotteryStatus() {
        binding?.theCampgroundDetailsButtonOverview?.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
        if (lottery?.isOpen() == true && lotteryCount > 0) {
            // Lottery Open --------------------------------------------------------------------------
            val s1 =
                lottery?.currentAvailabilityStartDate?.formatMonthNameDayYear()
            val s2 = lottery?.currentAvailabilityEndDate?.formatMonthNameDayYear()
            // BLOCK lotteries show a start-to-end range, and every other type shows only the start
            // date; for example, a BLOCK lottery from Jun 1 to Jun 7 bolds both dates, while any
            // other type bolds only Jun 1.
            val lotteryMessage =
                if (lottery?.lotteryType == "BLOCK")
                    campground?.facilityName + " sites are available for lottery for reservations starting from " +
                            "<b>$s1</b> to <b>$s2</b>."
                else
                    campground?.facilityName + " sites are available for lottery for reservations starting on " +
                            "<b>$s1</b>."

            binding?.theCampgroundDetailsInfo?.theCampgroundDetailsLotteryDates?.text =
                HtmlCompat.fromHtml(lotteryMessage, HtmlCompat.FROM_HTML_MODE_LEGACY)
            binding?.theCampgroundDetailsInfo?.theCampgroundDetailsLotteryDatesRow?.visibility = View.VISIBLE

            // Uses the fixed "4PM PT" text whenever the lottery or its close date is null.
            val closeTime = lottery?.currentLotteryCloseDate?.formatHourMinute(false) ?: "4PM PT"
            val closeMessage = "Lottery will close at <b>$closeTime</b>."
            binding?.theCampgroundDetailsInfo?.theCampgroundDetailsLotteryClose?.text =
                HtmlCompat.fromHtml(closeMessage, HtmlCompat.FROM_HTML_MODE_LEGACY)
            // LinkMovementMethod lets any anchor inside the HTML react to taps.
            binding?.theCampgroundDetailsInfo?.theCampgroundDetailsLotteryClose?.movementMethod =
                LinkMovementMethod.getInstance()
            binding?.theCampgroundDetailsInfo?.theCampgroundDetailsLotteryCloseRow?.visibility = View.VISIBLE
        } else {
            val lotterySoonMessage =
                if (lottery?.currentLotteryDisplayDate?.after(Date()) == true) {
                    val s1 =
                        lottery?.currentLotteryDisplayDate?.formatMonthNameDayYear()
                    val s2 =
                        lottery?.currentLotteryDisplayDate?.formatHourMinute()
                    "The lottery is closed and will open ".plus("on ").plus(s1).plus(" at ")
                        .plus(s2).plus(" if cyravia are still available")
                } else {
                    "The lottery is closed for the season. Please check the Lottery Information section"
                }


            // Set as plain text, not through HtmlCompat, unlike the open branch.
            binding?.theCampgroundDetailsInfo?.theCampgroundDetailsLotteryDates?.text = lotterySoonMessage
            binding?.theCampgroundDetailsInfo?.theCampgroundDetailsLotteryDatesRow?.visibility = View.VISIBLE
            // Hides the close-time row so a value left over from an earlier open state does not
            // stay on screen.
            binding?.theCampgroundDetailsInfo?.theCampgroundDetailsLotteryCloseRow?.visibility = View.GONE
        }
    }

    /**
     * Every call rebuilds the three adapters from the current field values, so a later call
     * replaces the cards from an earlier one. cardItemList feeds the main list, feeItemList the
     * rates list and stuff the supplement list, and each list keeps the order in which its cards
     * are added below. loadCampground calls this only while the fragment has an activity.
     */
    fun bindCampgroundDetails() {
        // True only for one fixed id. It hides the pass card and the main season card and turns on
        // the Lottery Information card; loadLottery uses the same id.
        val isAIAN = getCampgroundId() == "10004152"
        val b = binding
        b?.theCampgroundDetailsInfo?.theCampgroundDetailsHeaderLayout?.theCampgroundDetailsName?.text =
            getSearchResult()?.name
        b?.theCampgroundDetailsInfo?.theCampgroundDetailsHeaderLayout?.theCampgroundDetailsSub?.text =
            getSearchResult()?.getSubLabelText()
        b?.theCampgroundDetailsInfoPrice?.visibility = View.VISIBLE

        // A missing Overview entry becomes an empty string, which takes the short branch below and
        // shows an empty description.
        val description =
            getCampground()?.facilityDescriptionMap?.get("Overview")?.formatBreakLine() ?: ""
        // Truncates the overview's HTML source at 325 characters, so markup counts toward the
        // limit; no tag or entity is cut open. A 400-character overview shows at most its first 325 characters plus " ...".
        if (description.length > 325) {
            val shortDescription =
                description.takeHtml(325) + " ..."
            b?.theCampgroundDetailsInfo?.theCampgroundDetailsHeaderLayout?.theCampgroundDetailsDescription?.text =
                HtmlCompat.fromHtml(shortDescription, HtmlCompat.FROM_HTML_MODE_LEGACY)
            b?.theCampgroundDetailsInfo?.theCampgroundDetailsHeaderLayout?.theCampgroundDetailsReadMore?.visibility =
                View.VISIBLE
            b?.theCampgroundDetailsInfo?.theCampgroundDetailsHeaderLayout?.theCampgroundDetailsReadMore?.setOnClickListener {
                // Switches between the shortened and the full overview
                val descriptionView =
                    binding?.theCampgroundDetailsInfo?.theCampgroundDetailsHeaderLayout?.theCampgroundDetailsDescription
                // Decides the next state by comparing the rendered text now on screen with the
                // rendered short version, so the first tap shows the full overview and the next
                // tap shortens it again.
                val showingShort = descriptionView?.text?.toString() ==
                        HtmlCompat.fromHtml(shortDescription, HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
                descriptionView?.text = HtmlCompat.fromHtml(
                    if (showingShort) description else shortDescription,
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )
            }
        } else {
            b?.theCampgroundDetailsInfo?.theCampgroundDetailsHeaderLayout?.theCampgroundDetailsReadMore?.visibility =
                View.GONE
            b?.theCampgroundDetailsInfo?.theCampgroundDetailsHeaderLayout?.theCampgroundDetailsDescription?.text =
                HtmlCompat.fromHtml(description, HtmlCompat.FROM_HTML_MODE_LEGACY)
        }
        b?.theCampgroundDetailsInfo?.theCampgroundDetailsHeaderLayout?.theCampgroundDetailsDescription?.movementMethod =
            LinkMovementMethod.getInstance()
        b?.theCampgroundDetailsInfo?.theCampgroundDetailsHeaderLayout?.root?.visibility = View.VISIBLE

        b?.theCampgroundDetailsInfo?.theCampgroundDetailsHeaderLayout?.theCampgroundDetailsPriceText?.text =
            getSearchResult()?.priceRange?.getPriceText()
        // A null price range or a blank price text gives INVISIBLE rather than GONE, so the price
        // view keeps its space in the header.
        if (getSearchResult()?.priceRange
                ?.getPriceText()?.isBlank() == false
        ) {
            b?.theCampgroundDetailsInfo?.theCampgroundDetailsHeaderLayout?.theCampgroundDetailsPriceText?.visibility =
                View.VISIBLE
        } else {
            b?.theCampgroundDetailsInfo?.theCampgroundDetailsHeaderLayout?.theCampgroundDetailsPriceText?.visibility =
                View.INVISIBLE
        }

        // orFalse turns a null search result into false, which hides the stars; the rating value
        // and description then fall back to empty strings.
        b?.theCampgroundDetailsInfo?.theCampgroundDetailsHeaderLayout?.theCampgroundDetailsStarRate?.visibility =
            if (getSearchResult()?.hasRatings.orFalse()) View.VISIBLE else View.GONE
        b?.theCampgroundDetailsInfo?.theCampgroundDetailsHeaderLayout?.theCampgroundDetailsStarRate?.ratingValue =
            getSearchResult()?.ratingValue ?: ""
        b?.theCampgroundDetailsInfo?.theCampgroundDetailsHeaderLayout?.theCampgroundDetailsStarRate?.ratingContentDescription =
            getSearchResult()?.ratingContentDescription ?: ""

        val cardItemList = mutableListOf<CardItem>()

        // PASS FEE -------------------------------------------------------------------------------
        val facilityOperatorName =
            CampgroundReleaseCalculator.getSiteTypeCounts(attributes?.get("type"))
        val campingPassTypes = mutableListOf<String>()
        // Pass types are built in order: "single" when there is at least one single site, "group"
        // when there is at least one group site, then every lateReleases key as it stands. For
        // example, 4 single and 0 group sites with late release keys {"x"} give ["single", "x"].
        if (facilityOperatorName.singleCount > 0) {
            campingPassTypes.add("single")
        }
        if (facilityOperatorName.groupCount > 0) {
            campingPassTypes.add("group")
        }

        releaseResponse?.lateReleases?.keys?.let { it1 ->
            campingPassTypes.addAll(it1)
        }

        val campReleaseBookingPeriods =
            CampgroundReleaseCalculator.getBookingPeriods(campingPassTypes)

        // Maps each index in campingPassTypes to the pass costs for that type; LinkedHashMap keeps
        // the same order as the type list, which the adapter receives along with the booking
        // periods built from that list.
        val passCostWaitList = LinkedHashMap<Int, List<Any?>>()
        campingPassTypes.forEachIndexed { index, typeOfUse ->
            passCostWaitList[index] = CampgroundReleaseCalculator.getPassCosts(
                getCampground(),
                getSearchResult(),
                listPermit,
                attributes,
                releaseResponse,
                typeOfUse
            )
        }
        // The pass card needs a campground other than the fixed id and at least one pass type.
        // With no pass types the map is empty, so no card is added and the pass wait label is
        // hidden.
        if (!isAIAN && passCostWaitList.isNotEmpty()) {
            cardItemList += CardItem(
                activity?.getString(R.string.theCampgroundDetailsBookPass) ?: "",
                binding?.theCampgroundDetailsInfo?.theCampgroundDetailsExpandableListMain?.let {
                    PassListAdapter(
                        passCostWaitList,
                        campReleaseBookingPeriods,
                        it
                    )
                } as BaseAdapter<Any>,
            )
        } else {
            binding?.theCampgroundDetailsInfo?.theCampgroundDetailsPassWaitLabel?.visibility = View.GONE
        }

        // Reads the field once into a local that shadows it, so both season sections below work on
        // the same list reference.
        val listPermit = this.listPermit

        // MAIN SEASON DATES ----------------------------------------------------------------------
        if (listPermit.isNullOrEmpty().not()) {

            // Grid rows for a two-column layout: two heading items first, the tap prompt
            // upper-cased with Locale.ROOT and the main season heading, then two items for each
            // active season, its label and its "start - end" dates.
            val outSeasonData = mutableListOf<OptionItem>()
            outSeasonData.add(
                OptionItem(
                    activity?.getString(R.string.theCampgroundDetailsTapForMoreSeasonalRates)?.uppercase(
                        Locale.ROOT
                    ) ?: "",
                    R.style.TextAppearance_AmenityCategory
                )
            )

            // Main Season Section
            outSeasonData.add(
                OptionItem(
                    activity?.getString(R.string.theCampgroundDetailsMainSeasonDatesAndFees) ?: "",
                    R.style.TextAppearance_AmenityCategory
                )
            )

            // Seasons that have ended or are not yet effective are left out
            val sortedSeasonalRatesMapByStartDate =
                listPermit?.sortedWith(SeasonComparator())
                    ?.filter {
                        // A null seasonEnd or a null seasonEffectiveDate never excludes a rate, so
                        // an open-ended season with no effective date is always shown.
                        !((it.seasonEnd != null && it.seasonEnd!! < Date()) ||
                                (it.seasonEffectiveDate != null && Date() < it.seasonEffectiveDate))
                    }

            for (n in sortedSeasonalRatesMapByStartDate.orEmpty()) {
                val seasonLabel =
                    getSeasonTypeLabels().get(n.seasonType ?: "") ?: n.seasonType ?: ""
                val startDate =
                    n.seasonStart?.formatMonthNameDayYear() ?: ""
                val endDate = n.seasonEnd?.formatMonthNameDayYear() ?: ""

                outSeasonData.add(
                    OptionItem(
                        seasonLabel, R.style.TextAppearance_DetailSeasonDates
                    )
                )
                outSeasonData.add(
                    OptionItem(
                        "$startDate - $endDate",
                        R.style.TextAppearance_DetailSeasonDates
                    )
                )
            }
            // The season items are built even for the fixed id, but the card is added only for
            // other campgrounds.
            if (isAIAN.not()) {
                cardItemList += CardItem(
                    activity?.getString(R.string.theCampgroundDetailsInfoMainSeason) ?: "",
                    OptionAdapter(outSeasonData),
                    GridLayoutManager(context, 2)
                )
            }
        }

        val feeItemList = mutableListOf<CardItem>()

        // SEASONAL FEES AND DATES ----------------------------------------------------------------
        if (listPermit.isNullOrEmpty().not()) {
            // The section heading, each season heading and the closing note span both columns
            // through horizontalSpanSize = 2; the weekend label pair and each fee label and value
            // pair take one column each.
            val seasonalFeesList = mutableListOf<OptionItem>()
            seasonalFeesList.add(
                OptionItem(
                    activity?.getString(R.string.theCampgroundDetailsSeasonalDatesAndFees) ?: "",
                    R.style.TextAppearance_AmenityCategory,
                    horizontalSpanSize = 2
                )
            )
            // Applies the same active-season test as above, but to the unsorted list, so fee
            // sections follow the order of the rates as received rather than the SeasonComparator
            // order.
            for (n in listPermit!!) {
                if (!((n.seasonEnd != null && n.seasonEnd!! < Date()) ||
                            (n.seasonEffectiveDate != null && Date() < n.seasonEffectiveDate))
                ) {
                    val seasonLabel = getSeasonTypeLabels()[n.seasonType ?: ""]
                        ?: n.seasonType ?: ""
                    val startDate =
                        n.seasonStart?.formatMonthNameDayYear() ?: ""
                    val endDate =
                        n.seasonEnd?.formatMonthNameDayYear() ?: ""
                    seasonalFeesList.add(
                        OptionItem(
                            "$startDate - $endDate ($seasonLabel)",
                            R.style.TextAppearance_DetailSeasonHeader, horizontalSpanSize = 2
                        )
                    )

                    // Weekend rate
                    seasonalFeesList.add(
                        OptionItem(
                            activity?.getString(R.string.theCampgroundDetailsWeekendMay)?.uppercase(
                                Locale.ROOT
                            ) ?: "",
                            R.style.TextAppearance_DetailWeekendRate
                        )
                    )
                    seasonalFeesList.add(
                        OptionItem(
                            activity?.getString(R.string.theCampgroundDetailsWeekendRates) ?: "",
                            R.style.TextAppearance_DetailWeekendRate
                        )
                    )

                    // Check if rate templates exists before getting price map
                    if ((n.rateMap?.size ?: 0) > 0) {
                        n.rateMap?.forEach { template ->
                            val futureFeesEffectiveDate = template.value.futureFees
                                ?.effectiveDate?.convertToLocalTimeFromUTC()
                            // Future fees apply once the season starts on or after their effective date
                            val normalFee = if ((template.value.perNight ?: 0.0) > 0.0) {
                                if (futureFeesEffectiveDate != null &&
                                    n.seasonStart?.let { it.time >= futureFeesEffectiveDate.time } == true
                                ) {
                                    template.value.futureFees?.perNight
                                        ?.formatToMoney().toString()
                                } else {
                                    template.value.perNight
                                        ?.formatToMoney().toString()
                                }
                            } else {
                                if (futureFeesEffectiveDate != null &&
                                    n.seasonStart?.let { it.time >= futureFeesEffectiveDate.time } == true
                                ) {
                                    template.value.futureFees?.perPerson
                                        ?.formatToMoney().toString()
                                } else {
                                    template.value.perPerson
                                        ?.formatToMoney().toString()
                                }
                            }
                            seasonalFeesList.add(
                                OptionItem(
                                    (template.value.templateName
                                        ?.titleCased()) ?: "", R.style.TextAppearance_DetailSeasonDates
                                )
                            )
                            seasonalFeesList.add(
                                OptionItem(
                                    normalFee,
                                    R.style.TextAppearance_AmenityList
                                )
                            )
                        }
                    } else {
                        // Each price entry is labelled with its nameMap entry when there is one,
                        // or with the raw key otherwise, and the value is shown through format(2).
                        n.priceMap?.forEach { rate ->
                            val label = n.nameMap?.get(rate.key) ?: rate.key
                            seasonalFeesList.add(
                                OptionItem(
                                    label.titleCased(),
                                    R.style.TextAppearance_DetailSeasonDates
                                )
                            )

                            seasonalFeesList.add(
                                OptionItem(
                                    "${rate.value.format(2)}",
                                    R.style.TextAppearance_AmenityList
                                )
                            )
                        }
                    }
                }
            }

            seasonalFeesList.add(
                OptionItem(
                    activity?.getString(R.string.theCampgroundDetailsAllRatesPlusFees) ?: "",
                    R.style.TextAppearance_AmenityDescription,
                    horizontalSpanSize = 2
                )
            )
            // The span lookup is built over the same list that the adapter displays, so the two
            // have to be given the same items in the same order.
            val customSpanSizeLookup = GridLayoutManager(context, 2)
            customSpanSizeLookup.spanSizeLookup = GridSpanSizeLookup(7, seasonalFeesList)
            feeItemList += CardItem(
                activity?.getString(R.string.theCampgroundDetailsInfoSeasonalRates) ?: "",
                OptionAdapter(seasonalFeesList),
                customSpanSizeLookup
            )
        }

        // The fee and cancellation cards each appear only when their text is non-empty; the
        // leading "" concatenation turns the nullable text into a String.
        if (getCampground()?.facilityUseFeeDescription.isNullOrEmpty().not()) {
            feeItemList += CardItem(
                activity?.getString(R.string.theCampgroundDetailsInfoFees) ?: "",
                "" + getCampground()?.facilityUseFeeDescription
            )
        }

        if (getCampground()?.cancellationDescription.isNullOrEmpty().not()) {
            feeItemList += CardItem(
                activity?.getString(R.string.theCampgroundDetailsInfoCancellationPolicy) ?: "",
                "" + getCampground()?.cancellationDescription
            )
        }

        val stuff = mutableListOf<CardItem>()

        // Description sections are added in a fixed order: Lottery Information (fixed id only),
        // Facilities, Natural Features, then Recreation. Each one needs its key to be present with
        // a non-empty value.
        if (getCampground()?.facilityDescriptionMap != null) {
            if (isAIAN && getCampground()?.facilityDescriptionMap
                    ?.containsKey(key = "Lottery Information") == true
            ) {
                if (
                    getCampground()?.facilityDescriptionMap
                        ?.get(key = "Lottery Information").isNullOrEmpty().not()
                ) {
                    stuff += CardItem(
                        activity?.getString(R.string.theCampgroundDetailsLotteryInformation) ?: "",
                        "" + getCampground()?.facilityDescriptionMap
                            ?.get(key = "Lottery Information")
                    )
                }
            }
            if (getCampground()?.facilityDescriptionMap
                    ?.containsKey(key = "Facilities") == true
            ) {
                if (
                    getCampground()?.facilityDescriptionMap
                        ?.get(key = "Facilities").isNullOrEmpty().not()
                ) {
                    stuff += CardItem(
                        activity?.getString(R.string.theCampgroundDetailsInfoFacility) ?: "",
                        "" + getCampground()?.facilityDescriptionMap
                            ?.get(key = "Facilities")
                    )
                }
            }
            if (getCampground()?.facilityDescriptionMap
                    ?.containsKey(key = "Natural Features") == true
            ) {
                if (
                    getCampground()?.facilityDescriptionMap
                        ?.get(key = "Natural Features").isNullOrEmpty().not()
                ) {
                    stuff += CardItem(
                        activity?.getString(R.string.theCampgroundDetailsInfoNaturalFeatures) ?: "",
                        "" + getCampground()?.facilityDescriptionMap
                            ?.get(key = "Natural Features")
                    )
                }
            }
            if (getCampground()?.facilityDescriptionMap
                    ?.containsKey(key = "Recreation") == true
            ) {
                if (
                    getCampground()?.facilityDescriptionMap
                        ?.get(key = "Recreation").isNullOrEmpty().not()
                ) {
                    stuff += CardItem(
                        activity?.getString(R.string.theCampgroundDetailsInfoRecreation) ?: "",
                        "" + getCampground()?.facilityDescriptionMap
                            ?.get(key = "Recreation")
                    )
                }
            }
        }

        // CAMPSITE TYPE AND USE ------------------------------------------------------------------
        if (attributes.isNullOrEmpty().not()) {
            // A missing bucket list becomes empty, so the card can end up holding only the
            // surrounding list tags.
            val facilityTypesList =
                attributes?.get("campsite_type").orEmpty()
            val facilityUseList =
                attributes?.get("campsite_type_of_use").orEmpty()

            // Builds HTML list markup as text, and the card receives the raw tags; each entry is
            // the titleCased name followed by its count in parentheses, with the type entries
            // before the use entries.
            val formattedText = SpannableStringBuilder()
            formattedText.append("<ul>")
            for (t in facilityTypesList) {
                formattedText.append("<li>\u00A0\u00A0" + t.name?.titleCased() + " (" + t.count + ")</li>")
            }

            for (t in facilityUseList) {
                formattedText.append("<li>\u00A0\u00A0" + t.name?.titleCased() + " (" + t.count + ")</li>")
            }
            formattedText.append("</ul>")

            stuff += CardItem(
                activity?.getString(R.string.theCampgroundDetailsInfoSiteInfo) ?: "",
                SpannableString.valueOf(formattedText)
            )
        }

        // The card is added only when the campground has at least one activity; an activity with a
        // null name is left out of the list.
        val acts = getCampground()?.activities.orEmpty()
        if (acts.isNullOrEmpty().not()) {

            val formattedText = SpannableStringBuilder()
            formattedText.append("<ul>")
            for (activity in getCampground()?.activities as List<CampingActivity>) {
                activity.activityName?.let { formattedText.append("<li>\u00A0\u00A0" + it.titleCased() + "</li>") }
            }
            formattedText.append("</ul>")

            stuff += CardItem(
                "Activities",
                SpannableString.valueOf(formattedText)
            )
        }

        // Lists the amenity values in the map's key iteration order; the keys themselves are not
        // shown.
        if (getCampground()?.amenities.orEmpty().isNullOrEmpty().not()) {

            val formattedText = SpannableStringBuilder()
            val keys = getCampground()?.amenities?.keys
            formattedText.append("<ul>")

            for (k in keys.orEmpty()) {
                if (getCampground()?.amenities?.containsKey(k) == true) {
                    formattedText.append("<li>\u00A0\u00A0" + getCampground()?.amenities?.get(k) + "</li>")
                }
            }
            formattedText.append("</ul>")

            stuff += CardItem(
                "Amenities",
                SpannableString.valueOf(formattedText)
            )
        }

        if (getCampground()?.facilityDescriptionMap != null) {

            if (getCampground()?.facilityDescriptionMap
                    ?.containsKey(key = "Nearby Attractions") == true
            ) {
                if (
                    getCampground()?.facilityDescriptionMap
                        ?.get(key = "Nearby Attractions").isNullOrEmpty().not()
                ) {
                    stuff += CardItem(
                        activity?.getString(R.string.theCampgroundDetailsInfoAttractions) ?: "",
                        "" + getCampground()?.facilityDescriptionMap
                            ?.get(key = "Nearby Attractions")
                    )
                }
            }
        }

        // A non-null notices list always adds the card, so an empty list still produces a "Need To
        // Know" card containing an empty list.
        if (getCampground()?.notices != null) {

            val formattedText = SpannableStringBuilder()
            formattedText.append("<ul>")
            for (notice in getCampground()?.notices as List<CampingNotice>) {
                formattedText.append("<li>\u00A0\u00A0" + notice.noticeText + "</li>")
            }
            formattedText.append("</ul>")

            stuff += CardItem(
                "Need To Know",
                SpannableString.valueOf(formattedText)
            )
        }

        val lat = getCampground()?.facilityLatitude
        val lon = getCampground()?.facilityLongitude
        // The directions card needs either directions text or both coordinates. A missing
        // coordinate is passed as 0.0, and the marker uses the day-use icon only when the search
        // result reports day use.
        if (getCampground()?.facilityDirections != null || lat != null && lon != null) {
            stuff += CardItem(
                activity?.getString(R.string.theCampgroundDetailsInfoDirections) ?: "",
                "" + (getCampground()?.facilityDirections ?: ""),
                lat = lat ?: 0.0,
                lon = lon ?: 0.0,
                mapIcon = if (getSearchResult()?.isDayUse() == true) R.drawable.ic_map_marker_day else R.drawable.ic_map_marker
            )
        }

        // The Contact Info entry, passed through formatPhoneToLinks, takes precedence; the
        // facility phone is used only when that entry is missing.
        val mailingString =
            getCampground()?.facilityDescriptionMap?.get("Contact Info")?.formatPhoneToLinks()
                ?: getCampground()?.facilityPhone
        // The contact card is skipped only when there are no addresses and no phone or contact
        // text; either one on its own is enough to build the card.
        if (getCampground()?.addresses.isNullOrEmpty() && mailingString.isNullOrEmpty()) {
            // Nothing to show in the contact card
        } else {

            val builder = SpannableStringBuilder()

            // Only the first address is used, and each part is appended only when it is non-empty.
            // City and state are each followed by ", " and the postal code ends the block with two
            // breaks, so "Ely", "NV", "89301" becomes "Ely, NV, 89301" followed by a blank line.
            getCampground()?.addresses.let {
                if (it.isNullOrEmpty().not()) {
                    builder.append("<b>Mailing Address</b>" + "<br/>")
                    val addr = getCampground()?.addresses?.getOrNull(0)
                    if (addr?.address1.isNullOrEmpty().not()) {
                        builder.append(
                            SpannableString(
                                addr?.address1?.trim()
                                    .plus("<br/>")
                            )
                        )
                    }
                    if (addr?.address2.isNullOrEmpty().not()) {
                        builder.append(SpannableString(addr?.address2.plus("<br/>")))
                    }
                    if (addr?.address3.isNullOrEmpty().not()) {
                        builder.append(SpannableString(addr?.address3.plus("<br/>")))
                    }
                    if (addr?.city.isNullOrEmpty().not()) {
                        builder.append(SpannableString(addr?.city.plus(", ")))
                    }
                    if (addr?.stateCode.isNullOrEmpty().not()) {
                        builder.append(SpannableString(addr?.stateCode.plus(", ")))
                    }
                    if (addr?.postalCode.isNullOrEmpty().not()) {
                        builder.append(SpannableString(addr?.postalCode.plus("<br/><br/>")))
                    }
                }
            }
            // A blank or null contact string leaves out the phone block, and the card then holds
            // only the address.
            if (mailingString?.isBlank() == false) {
                builder.append("<b>Phone Number</b><br/>")
                builder.append(SpannableString(mailingString.formatPhoneToLinks()))
            }

            stuff += CardItem(
                activity?.getString(R.string.theCampgroundDetailsInfoContact) ?: "",
                SpannableString.valueOf(builder)
            )
        }

        if (getCampground()?.links.isNullOrEmpty().not()) {
            val builder = SpannableStringBuilder()
            getCampground()?.links?.let { links ->
                for (l in links.indices) {
                    // A link with a null or empty title uses its description and then an empty
                    // string, and a null url gives an empty href; each link becomes its own
                    // paragraph.
                    val title = if (links[l].title.isNullOrEmpty()) {
                        links[l].description ?: ""
                    } else {
                        links[l].title
                    }
                    val link = links[l].url ?: ""
                    builder.append("<p><a href='$link'>$title</a></p>")
                }
            }

            stuff += CardItem(
                activity?.getString(R.string.theCampgroundDetailsInfoLinks) ?: "",
                SpannableString.valueOf(builder)
            )
        }

        // The local copy lets the null check smart-cast; the adapters are set only while the
        // fragment is attached to an activity.
        val activity = activity
        if (activity != null) {
            binding?.theCampgroundDetailsInfo?.theCampgroundDetailsExpandableListMain?.setAdapter(
                ExpandableItemAdapter(activity, cardItemList)
            )
            binding?.theCampgroundDetailsInfo?.theCampgroundDetailsExpandableListRatesPassWait?.setAdapter(
                ExpandableItemAdapter(
                    activity,
                    feeItemList
                )
            )
            binding?.theCampgroundDetailsInfo?.theCampgroundDetailsExpandableListSupplement?.setAdapter(
                ExpandableItemAdapter(
                    activity,
                    stuff
                )
            )

            // Expands every group in all three lists in order. An exception from any expandGroup
            // call is logged and stops the expansions that remain.
            try {
                for (n in cardItemList.indices) {
                    binding?.theCampgroundDetailsInfo?.theCampgroundDetailsExpandableListMain?.expandGroup(n)
                }
                for (n in feeItemList.indices) {
                    binding?.theCampgroundDetailsInfo?.theCampgroundDetailsExpandableListRatesPassWait?.expandGroup(n)
                }
                for (n in stuff.indices) {
                    binding?.theCampgroundDetailsInfo?.theCampgroundDetailsExpandableListSupplement?.expandGroup(n)
                }
            } catch (e: Exception) {
                LogHelper.print("ExpandGroups", e)
            }
        }

        // Runs whether or not the adapters were set, so the spinner always stops at the end of a
        // bind.
        binding?.theCampgroundDetailsInfo?.theCampgroundDetailsSwipeToRefresh?.isRefreshing = false
    }

    fun getSeasonTypeLabels(): Map<String, String> = seasonTypeLabels
    fun getCampgroundId(): String = campgroundId
    fun getSearchResult(): SearchResultItemData? = searchResult
    fun getCampground(): Campground? = campground

    /**
     * Clears the window's system UI visibility flags, then starts a fresh load every time the
     * fragment resumes, so returning to the screen always reloads the data.
     */
    override fun onResume() {
        super.onResume()
        activity?.window?.decorView?.systemUiVisibility = 0
        refreshCampground()
        ScreenTracker.trackScreen(
            this,
            screenMainName,
            screenSubName,
            campgroundId,
            4
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // The literal two-quote string is treated the same as a blank id, and in both cases the
        // intent extra replaces it when present.
        if (campgroundId.isBlank() || campgroundId == "\"\"") {
            campgroundId = activity?.intent?.getStringExtra("campgroundId") ?: campgroundId
        }
        binding?.theCampgroundDetailsInfo?.theCampgroundDetailsInfoBookNow?.setOnClickListener {
            openCampgroundWebsite()
        }

        // The local copy makes the AppCompatActivity check a smart cast for the toolbar setup. The
        // menu provider is registered with viewLifecycleOwner, so it goes away when the view is
        // destroyed.
        val activity = activity
        if (activity is AppCompatActivity) {
            binding?.campgroundDetailsToolbar?.setNavigationIcon(R.drawable.ic_back)
            binding?.campgroundDetailsToolbar?.setNavigationContentDescription(R.string.navigation_back_description)

            activity.setSupportActionBar(binding?.campgroundDetailsToolbar)
            activity.supportActionBar?.setDisplayShowTitleEnabled(false)
            activity.addMenuProvider(
                CampgroundMenuProvider(activity, this),
                viewLifecycleOwner
            )
        }

        screenMainName = activity?.intent?.getStringExtra("screenMainName") ?: ""
        screenSubName = activity?.intent?.getStringExtra("screenSubName") ?: ""

        activity?.setTitle("")

        binding?.campgroundDetailsTitle?.setText(R.string.detailsTitle)
        binding?.campgroundDetailsToolbar?.setNavigationContentDescription(R.string.navigation_back_description)

        // Info Cards
        binding?.theCampgroundDetailsButtonOverview?.setOnClickListener {
            openCampgroundWebsite()
        }
        binding?.theCampgroundDetailsInfoPrice?.setOnClickListener {
            openCampgroundWebsite()
        }
        // Each label toggles its own list; the pass wait label controls the main list, which holds
        // the pass card and the season card.
        binding?.theCampgroundDetailsInfo?.theCampgroundDetailsPassWaitLabel?.setOnClickListener {
            toggleExpandableList(
                binding?.theCampgroundDetailsInfo?.theCampgroundDetailsPassWaitLabel,
                binding?.theCampgroundDetailsInfo?.theCampgroundDetailsExpandableListMain
            )
        }
        binding?.theCampgroundDetailsInfo?.theCampgroundDetailsRatesLabel?.setOnClickListener {
            toggleExpandableList(
                binding?.theCampgroundDetailsInfo?.theCampgroundDetailsRatesLabel,
                binding?.theCampgroundDetailsInfo?.theCampgroundDetailsExpandableListRatesPassWait
            )
        }
        binding?.theCampgroundDetailsInfo?.theCampgroundDetailsSupplementLabel?.setOnClickListener {
            toggleExpandableList(
                binding?.theCampgroundDetailsInfo?.theCampgroundDetailsSupplementLabel,
                binding?.theCampgroundDetailsInfo?.theCampgroundDetailsExpandableListSupplement
            )
        }

        binding?.theCampgroundDetailsInfo?.theCampgroundDetailsSwipeToRefresh?.setOnRefreshListener {
            refreshCampground()
        }
    }

    fun openCampgroundWebsite() {
        // Builds a relative path that ends in the campground id; BasicWebViewActivity receives it
        // together with the app bar title string.
        val url = "/camping/campgrounds/".plus(campgroundId)
        BasicWebViewActivity.start(
            activity,
            url,
            activity?.getString(R.string.urlAppbarTitle)
        )
    }

    /**
     * The spinner is turned on here and turned off by bindCampgroundDetails or by a failed
     * campground request. lotteryCount is reset before the load so that an earlier success cannot
     * keep the lottery shown as open.
     */
    fun refreshCampground() {
        binding?.theCampgroundDetailsInfo?.theCampgroundDetailsSwipeToRefresh?.isRefreshing = true
        if (activity != null) {
            Favorite(
                entityId = campgroundId,
                entityType = "campground"
            )
        }

        lotteryCount = 0

        // Launched in lifecycleScope, so the load is cancelled when the fragment's lifecycle is
        // destroyed.
        lifecycleScope.launch {
            loadCampground()
        }
    }

    /**
     * Runs the requests one after another: campground, lottery, rates, releases. A failed
     * campground request stops the load without binding anything. A failed rates request binds
     * with whatever listPermit already holds and skips releases. A failed releases request still
     * binds, using the previous releaseResponse. The failed flag is set inside the handleErrors
     * callbacks and checked after each collect finishes.
     */
    suspend fun loadCampground() {
        var failed = false
        getCampingAPI().getCampground(campgroundId)
            .handleErrors {
                failed = true
                binding?.theCampgroundDetailsInfo?.theCampgroundDetailsSwipeToRefresh?.isRefreshing = false
            }
            .collect { campground = it.campground }
        if (failed) {
            return
        }

        // Runs after campground is set, because loadLottery reads its facility rules.
        loadLottery()

        getCampingAPI().getRates(campgroundId)
            .handleErrors { failed = true }
            .collect { listPermit = it.ratesList }
        if (failed) {
            if (activity != null) {
                bindCampgroundDetails()
            }
            return
        }

        getCampingAPI().getReleases(campgroundId)
            .handleErrors {
                if (activity != null) {
                    bindCampgroundDetails()
                }
            }
            .collect {
                releaseResponse = it
                if (activity != null) {
                    bindCampgroundDetails()
                }
            }
    }

    /**
     * Does nothing for every campground except the fixed id. If the facility rules do not report
     * hasLottery as 1, it only redraws the status from the current lottery, which gives the closed
     * text while lottery is null.
     */
    suspend fun loadLottery() {
        if (campgroundId != "10004152") {
            return
        }
        if (campground?.facilityRules?.get("hasLottery")?.value != 1) {
            updateLotteryStatus()
            return
        }

        var lotteries: Array<CampingLottery>? = null
        // Each collected lottery replaces the array with a single-element array, so only the last
        // value collected is kept; if nothing is collected the array stays null and the status
        // rows are left unchanged.
        getCampingAPI().getCurrentCampingLottery(campgroundId)
            .handleErrors { updateLotteryStatus() }
            .collect { lotteries = arrayOf(it) }

        if (!lotteries.isNullOrEmpty()) {
            // Keeps lotteries whose status, upper-cased with the default locale, is PENDING, OPEN
            // or DRAWN, and takes the one with the earliest close date. Kotlin's sortedBy places
            // null keys first, so a matching lottery with no close date is picked ahead of dated
            // ones; when nothing matches, lottery becomes null.
            val currentLottery = lotteries!!
                .filter {
                    it.currentLotteryStatus?.uppercase(Locale.getDefault()) in
                            arrayOf("PENDING", "OPEN", "DRAWN")
                }
                .sortedBy { it.currentLotteryCloseDate }
                .getOrNull(0)
            lottery = currentLottery

            // Only the first campsite id is checked; a lottery with no campsite ids keeps
            // lotteryCount at 0 even if availability loads.
            val campsiteId = currentLottery?.campsiteIds?.getOrNull(0)
            val requestData = CampingAvailabilityRequestData()
            requestData.campgroundId = campgroundId
            // The availability request starts at the lottery's availability start date, formatted
            // through formatAvailAPIDateStrUTC; a null lottery or start date leaves the start date
            // null.
            requestData.startDate = lottery?.currentAvailabilityStartDate?.formatAvailAPIDateStrUTC()

            getCampingAPI().fetchMergedCampgroundMonthlyAvailability(requestData, true)
                .handleErrors { updateLotteryStatus() }
                .collect { availability ->
                    lotteryCount = if (campsiteId != null && availability != null) 1 else 0
                    updateLotteryStatus()
                }
        }
    }
}
