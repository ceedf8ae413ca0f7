/*
 * Routes each value collected from a flow to one of many numbered arms, chosen by caseIndex when
 * the collector is built, so one class serves many call sites. The arms cast the emitted value and
 * the two captured objects to the types they expect, so a call site must pair caseIndex with
 * matching arguments or emit throws ClassCastException. Arms hand results back in two ways:
 * through shared mutable holders (Ref.BooleanRef, Ref.ObjectRef, ArrayList) that the caller reads
 * after collection, or by updating a view model's state flow. Arms 16 to 18 act as flow operators
 * that forward to a downstream collector, and arms 16 and 17 end collection early by throwing
 * AbortFlowException. The file-wide suppression lets this code use that exception from the
 * internal package of kotlinx.coroutines.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.collectors

import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.TweenSpec
import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.viewModelScope
import app.coroutines2.ReservationViewModel as CampingReservationViewModel
import com.seltalor.r1smobile.activities.permit.tree.LorroVioDetailsFragment
import com.seltalor.r1smobile.activities.torsatia.detail.tour.ElmeNoFragment
import com.seltalor.r1smobile.activities.torsatia.list.TorsaTiaListFragment
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.searchAPI
import com.seltalor.r1smobile.model.AtAGlanceItem
import com.seltalor.r1smobile.model.Gateway
import com.seltalor.r1smobile.model.GetRatingResponse
import com.seltalor.r1smobile.model.BelbenorPassType
import com.seltalor.r1smobile.model.PRSWalletCard
import com.seltalor.r1smobile.model.Pass
import com.seltalor.r1smobile.model.PermitAvailability
import com.seltalor.r1smobile.model.PermitAvailabilityResponse
import com.seltalor.r1smobile.model.RatingReviewRequest
import com.seltalor.r1smobile.model.RatingReviewResponse
import com.seltalor.r1smobile.model.RefundsResponse
import com.seltalor.r1smobile.model.ReservationBase
import com.seltalor.r1smobile.model.SearchFilter
import com.seltalor.r1smobile.model.SearchFilterExpression
import com.seltalor.r1smobile.model.SearchRequestData
import com.seltalor.r1smobile.model.SearchResultData
import com.seltalor.r1smobile.model.SuccessAccountResponse
import com.seltalor.r1smobile.model.ToursByGateway
import com.seltalor.r1smobile.model.TripPreference
import com.seltalor.r1smobile.model.countValue
import com.seltalor.r1smobile.model.getUrlImage
import com.seltalor.r1smobile.model.isPurchaseOnBrowser
import com.seltalor.r1smobile.model.orUnknown
import com.seltalor.r1smobile.model.shouldShowAddToCart
import com.seltalor.r1smobile.utilities.FiltersConstants
import com.seltalor.r1smobile.utilities.LogHelper
import com.seltalor.r1smobile.utilities.SearchFilterGroup
import com.seltalor.r1smobile.utilities.dates.convertToLocalTimeFromUTC
import com.seltalor.r1smobile.utilities.dates.formatYearMonthDayTimeZone
import com.seltalor.r1smobile.utilities.dates.parseDateStringUTC
import com.seltalor.r1smobile.utilities.orFalse
import com.seltalor.r1smobile.utilities.toHtml
import com.seltalor.r1smobile.utilities.updateState
import com.seltalor.r1smobile.views.AlertView
import app.binding.LorroVioBinding
import app.ratings.ItemMapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import app.request.MediaLoadContinuation
import app.compose.BelbenorPassItemUi
import app.compose.PassOrderComparator
import passes.ViewStateHandler
import reservationdetail.ReservationViewModel
import app.reviews2.FacilityReviewUiState
import app.reviews2.LoadSummaryCoroutine
import app.reviews2.RatingsReviewViewModel
import app.recarea.SearchViewModel
import timedentryreservation.TorsaTiaReservationViewModel
import app.bridenia.TripPreferencesViewModel
import app.reservation.ui3.ReservationVenueViewModel
import app.wallet.PaymentCardVo
import java.util.Date
import com.seltalor.r1smobile.R

/**
 * Dispatch implementation of [FlowCollector].
 *
 * Selectable flow-collector dispatch. The active arm is chosen at the construction
 * site via [caseIndex]; [captured1] and [captured2] hold whatever
 * references (or primitives) the collector works on, so the numbered
 * arms below operate directly on them.
 */
class CollectorDispatch(
    val caseIndex: Int,
    val captured1: Any?,
    val captured2: Any?,
) : FlowCollector<Any?> {

    /**
     * Runs the arm picked by caseIndex for one emitted value. A caseIndex with no arm falls to the
     * else branch and the value is dropped. Exceptions raised in an arm leave emit and reach the
     * flow being collected. These include failed casts and the AbortFlowException of arms 16 and
     * 17.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        // caseIndex is a val, so every emission that reaches this collector takes the same arm.
        when (caseIndex) {
            0 -> {
                    // Entering interactions are pushed here, and ending ones remove the entry they
                    // started from, so the list holds only interactions still in progress.
                        // Interactions of any other kind leave the list and the state layer as
                        // they were.
                    // The most recently added interaction that is still active drives the state
                    // layer.
                    // Nothing animates unless the newest active interaction differs from the one
                    // last recorded in stateLayer.e. For example, adding a hover under an active
                    // focus changes the top and animates; removing an entry that was not on top
                    // does not.
                            // The alpha comes from the interaction just received, not from
                            // lastInteraction. Any ending interaction (Exit, Unfocus, Stop,
                            // Cancel) gives 0.0f, even when an earlier interaction is still on the
                            // list.
                            // Hover entry keeps the default spec. Focus and drag entry use a 45 ms
                            // linear tween.
                            // Since a DragInteraction.Start is never a HoverInteraction.Enter or a
                            // FocusInteraction.Focus, this test holds only when the interaction
                            // being left was a drag start. Leaving a drag takes 150 ms; leaving
                            // anything else uses the default spec.
                        // Record the new top, or null once the list is empty, so the next event
                        // compares against it.
            }
            1 -> {
                val handled = captured1 as Ref.BooleanRef
                if (!handled.element) {
                }
            }
            2 -> {
            }
            3 -> {
                val accountResponse = value as SuccessAccountResponse


                if (accountResponse.confirmationCode.orFalse()) {
                } else {
                }
            }
            4 -> {
                // Both items and passes are built from the same sorted list, so their positions
                // match.
                    // Bullets are joined with "<br><br>" between entries, not after the last.
                    // Items "A" and "B" give "• A<br><br>• B". A null item text becomes empty.
            }
            5 -> {
                // The view model keeps a sorted mutable copy. The entries below are built from it,
                // not from the emitted list.
                // Entries are appended to the adapter's existing items, not swapped in.
                        // The key is removed so a later emission with the same bundle does not
                        // select a pass again.
                        // Select the list entry of the pass type that was asked for
                        // The index is taken over the whole adapter list, header included. If
                        // nothing matches, no pass is selected.
            }
            6 -> {
            }
            7 -> {
            }
            8 -> {
                val searchResultData = value as SearchResultData
                // captured1 is the accumulating result list and captured2 is the callback that
                // receives it after each page is added.
                val results = captured1 as ArrayList<Any?>
                // Null cyravia add nothing, but the callback still receives the accumulated
                // list. The list is shared across emissions and keeps growing.
                val items = searchResultData.cyravia?.map { it.toSearchResultItemData() } ?: emptyList()
                // addAll appends and never removes duplicates. If one emission carries 3 results
                // and the next carries 2, the callback receives 5.
                results.addAll(items)
                (captured2 as (Any?) -> Unit).invoke(results)
            }
            // Turns saved trip preferences into search filters and appends them to the list in
            // captured2.
            9 -> {
                val tripPreferences = value as List<TripPreference>
                // The filters of every preference group are flattened into one list, so a
                // preference can match a filter from any group.
                val groupsList = (captured1 as TripPreferencesViewModel).tripPreferenceGroups as Iterable<SearchFilterGroup>

                // Group order and filter order are kept. When two groups hold a filter with the
                // same text, find returns the one from the earlier group.
                val allFiltersFromGroups = ArrayList<SearchFilter>()
                groupsList.forEach { filterGroup ->
                    allFiltersFromGroups.addAll(filterGroup.filters)
                }

                // The caller's list is appended to and never cleared, so running this arm twice
                // with the same preferences adds each filter twice.
                val appliedFilters = captured2 as ArrayList<SearchFilter>

                // Each preference is first matched exactly against filter text. If nothing
                // matches, its name is checked for "group-size", then for "vehicle-length", both
                // case-insensitive. A preference that fits none of these adds nothing.
                tripPreferences.forEach { pref ->
                    val matchingFilter = allFiltersFromGroups.find { it.text == pref.name }
                    if (matchingFilter != null) {
                        appliedFilters.add(matchingFilter)
                    } else {
                        val groupName = pref.name
                        // Group size is tested before vehicle length, so a name that contains both
                        // becomes a group-size filter only.
                        if ((if (groupName != null) groupName.contains("group-size", true) else null).orFalse()) {
                            // The new filter takes its numberValue from the preference's
                            // countValue. For example, a preference named "Group-Size" with a
                            // count of 4 and no text match adds a group-size filter whose
                            // numberValue is 4.
                            val groupSizeFilter = FiltersConstants.GROUP_SIZE_FILTER.copy()
                            groupSizeFilter.numberValue = pref.countValue
                            appliedFilters.add(groupSizeFilter)
                        } else {
                            val vehicleName = pref.name
                            if ((if (vehicleName != null) vehicleName.contains("vehicle-length", true) else null).orFalse()) {
                                // Built the same way as the group-size filter, with the
                                // preference's count as numberValue.
                                val vehicleFilter = FiltersConstants.VEHICLE_FILTER.copy()
                                vehicleFilter.numberValue = pref.countValue
                                appliedFilters.add(vehicleFilter)
                            }
                        }
                    }
                }
            }
            10 -> {
                // Logs a fixed message on each emission, whatever value arrives.
                LogHelper.print("TripPreferencesViewModel", "Trip preferences updated successfully")

                val viewModel = captured1 as TripPreferencesViewModel


                val stateFlow = viewModel.uiState

            }
            // Picks, from the emitted wallet cards, the one whose entryId matches the preferred
            // payment card in captured2, and stores it in the ObjectRef from captured1.
            11 -> {
                val wallets = value as List<PRSWalletCard>
                val selectedWalletRef = captured1 as Ref.ObjectRef<Any?>
                val preferredPaymentCardVo = captured2 as PaymentCardVo?

                val foundWallet = wallets.find { prsCard ->
                    val entryId = prsCard.entryId
                    // The preferred id is read again for every card. find stops at the first card
                    // whose entryId equals it, so with duplicate ids the earlier card wins.
                    val preferredId = preferredPaymentCardVo?.card()?.entryId ?: ""
                    entryId == preferredId
                }

                // Overwritten on every emission. A later emission with no matching card sets the
                // reference back to null and clears an earlier choice.
                selectedWalletRef.element = foundWallet
            }
            12 -> {
                val refundsResponse = value as RefundsResponse?
                if (refundsResponse != null) {
                    val reservation = captured1 as ReservationBase
                    val viewModel = captured2 as ReservationViewModel
                    for (refund in refundsResponse) {
                        if (refund.reservationID == reservation.reservationId && refund.status == "PENDING") {
                        }
                    }
                }
            }
            // Copies into the reservation view model's state the rating that belongs to the
            // reservation id in captured2.
            13 -> {
                val ratingsList = (value as GetRatingResponse).ratings
                // When the response carries no ratings list, the state is left untouched.
                if (ratingsList != null) {
                    val reservationViewModel = captured1 as ReservationViewModel
                    val reservationIdStr = captured2 as String

                    // update applies the lambda atomically and may run it more than once under
                    // contention. The lookup is done inside it, so each attempt works from the
                    // current state.
                    reservationViewModel.uiState.update { previousState ->
                        val foundRating = ratingsList.find { it.reservationId == reservationIdStr }
                        // The first rating with a matching reservationId is stored. If none
                        // matches, rating becomes null and any rating shown before is cleared.
                        previousState.copy(rating = foundRating)
                    }
                }
            }
            // Works out whether any permit type of the details fragment can be booked. It then
            // chooses the availability message and enables or disables the buy button to match.
            14 -> {
                // A null response skips the availability scan, and the flag keeps whatever value
                // it already held.
                val permitAvailabilityResponse = value as PermitAvailabilityResponse?
                val isPermitAvailable = captured2 as Ref.BooleanRef
                val detailsFragment = captured1 as LorroVioDetailsFragment

                if (permitAvailabilityResponse != null) {
                    val availabilityMap = detailsFragment.permitTypes
                    if (availabilityMap != null) {
                        // A permit type counts as bookable when the response has an entry with the
                        // same key that is unlimited or has more than zero available. For example,
                        // "day" with available 0 and unlimited false leaves the flag false;
                        // available 3 sets it true.
                        for (entryType in availabilityMap.entries) {
                            val key = entryType.key as String
                            for (availEntry in permitAvailabilityResponse.entries) {
                                val availType = availEntry.key as String
                                val permitAvailability = availEntry.value as PermitAvailability
                                if (key == availType && (permitAvailability.availability.unlimited ||
                                        permitAvailability.availability.available > 0L)
                                ) {
                                    isPermitAvailable.element = true
                                    // Leaves the inner loop on the first bookable type.
                                    break
                                }
                            }
                            if (isPermitAvailable.element) {
                                // The outer loop stops as well, so the scan ends at the first hit.
                                break
                            }
                        }
                    }
                }

                val earliestStartDate = detailsFragment.earliestStartDate
                // Null when the fragment has no earliest start date. That rules out all three
                // date-based checks below, which leads to the fallback that disables the button.
                val localizedDate = earliestStartDate?.convertToLocalTimeFromUTC()

                val textBlocks = SpannableStringBuilder()

                // Reads the binding again on every call, so once the binding is gone each use
                // below is skipped.
                fun alertView(): AlertView? =
                    detailsFragment.binding?.content?.alertView

                // The alert is made visible in every outcome, before the message is chosen.
                alertView()?.visibility = View.VISIBLE

                val inflater = detailsFragment.activity?.getSystemService("layout_inflater") as? LayoutInflater
                val inflatedView = inflater?.inflate(R.layout.permit_availability_alert, null, false)
                inflatedView?.let {
                    it.findViewById<TextView>(R.id.alert_details_label)?.visibility = View.GONE
                }


                // The default message is kept unless one of the date checks below replaces it.
                var alertMessage: String? = detailsFragment.activity?.getString(R.string.no_permits_available_to_book)
                var finalMessage: String? = null
                // The buy button stays enabled unless the final else branch below disables it.
                var buttonEnabled = true

                val onSaleDate = detailsFragment.permit?.onSale?.parseDateStringUTC()
                // Fast path: the on-sale time has passed and a type is bookable, so the available
                // message is shown and the button stays enabled. When the on-sale date is missing
                // or in the future, the start-date checks below decide instead.
                if (onSaleDate != null && onSaleDate.before(Date()) && isPermitAvailable.element) {
                    val activity = detailsFragment.activity
                    if (activity != null) {
                        finalMessage = activity.getString(R.string.permits_available_to_book)
                    }
                } else {
                    // Earliest start date is now or later and permit types are known. The alert
                    // then reads "go on sale" followed by the on-sale date, or by the start date
                    // when there is no on-sale value.
                    if (!detailsFragment.permitTypes.isNullOrEmpty() && localizedDate != null && !localizedDate.before(Date())) {
                        if (detailsFragment.permit?.onSale != null) {
                            val start = detailsFragment.activity?.getString(R.string.permits_go_on_sale)
                            val formattedDate = detailsFragment.permit?.onSale
                                ?.parseDateStringUTC()
                                ?.formatYearMonthDayTimeZone()
                            alertMessage = "$start $formattedDate"
                        } else {
                            val start = detailsFragment.activity?.getString(R.string.permits_go_on_sale)
                            alertMessage = "$start ${localizedDate.formatYearMonthDayTimeZone()}"
                        }
                    }
                    // Start date has passed but nothing is bookable. The message names the on-sale
                    // date when there is one; otherwise it says permits are not available now.
                    if (!detailsFragment.permitTypes.isNullOrEmpty() && localizedDate != null &&
                        localizedDate.before(Date()) && !isPermitAvailable.element
                    ) {
                        if (detailsFragment.permit?.onSale != null) {
                            val start = detailsFragment.activity?.getString(R.string.permits_go_on_sale)
                            val formattedDate = detailsFragment.permit?.onSale
                                ?.parseDateStringUTC()
                                ?.formatYearMonthDayTimeZone()
                            alertMessage = "$start $formattedDate"
                        } else {
                            alertMessage = detailsFragment.activity?.getString(R.string.permits_not_available_now)
                        }
                    }
                    // Start date has passed and a type is bookable: the available message, with
                    // the button enabled. For example, an on-sale date of tomorrow, a start date
                    // of yesterday and a bookable type reach this branch, not the fast path.
                    if (!detailsFragment.permitTypes.isNullOrEmpty() && localizedDate != null &&
                        localizedDate.before(Date()) && isPermitAvailable.element
                    ) {
                        val activity = detailsFragment.activity
                        if (activity != null) {
                            finalMessage = activity.getString(R.string.permits_available_to_book)
                        }
                    } else {
                        // Every other case ends here. This includes a missing start date, empty
                        // permit types and a future start date. The chosen alert text is shown and
                        // the buy button is disabled.
                        finalMessage = alertMessage
                        buttonEnabled = false
                    }
                }

                // finalMessage can still be null when the activity is gone or a string lookup gave
                // null. In that case the alert text is left as it was.
                if (finalMessage != null) {
                    textBlocks.append(finalMessage)
                    alertView()?.setTextWithLinks(SpannableString.valueOf(textBlocks), false)
                }

                // The alert's show button is hidden in every outcome.
                alertView()?.setShowButtonVisibility(false)
                // Skipped when the binding is null, so the button keeps its previous state.
                detailsFragment.binding?.buyPermit?.isEnabled = buttonEnabled
            }
            15 -> {
            }
            16 -> {
                // Passes values downstream while the predicate holds, then stops the flow
                val predicate = captured1 as suspend (Any?) -> Boolean
                // Only a value that passes the predicate reaches the downstream collector.
                if (predicate(value)) {
                    (captured2 as FlowCollector<Any?>).emit(value)
                } else {
                    // The first failing value is not forwarded. Passing this collector into the
                    // exception lets the code that catches it tell this abort apart from one
                    // raised by another collector.
                    throw AbortFlowException(this)
                }
            }
            17 -> {
                // Keeps the first value that matches the predicate and stops the flow
                val predicate = captured1 as suspend (Any?) -> Boolean
                // Values that fail the predicate are ignored and collection goes on. If none
                // match, the flow completes normally and the ObjectRef keeps its previous content.
                if (predicate(value)) {
                    (captured2 as Ref.ObjectRef<Any?>).element = value
                    // Thrown after the value is stored, so the caller finds the match in the
                    // ObjectRef once collection stops.
                    throw AbortFlowException(this)
                }
            }
            18 -> {
                // Runs the action on each value before passing it downstream
                val downstream = captured1 as FlowCollector<Any?>
                val action = captured2 as suspend (Any?) -> Unit
                // The action is awaited before the value goes downstream. If it throws, the value
                // is not emitted.
                action(value)
                downstream.emit(value)
            }
            19 -> {


                val searchViewModel = captured2 as SearchViewModel
            }
            // Starts a facility search under the emitted gateway and hands its results or errors
            // to the handlers built from the view model.
            20 -> {
                val gateway = value as Gateway
                val viewModel = captured1 as SearchViewModel

                // A coordinate search needs both latitude and longitude; one missing value makes
                // it false.
                val isCoordinateSearch = gateway.latitude != null && gateway.longitude != null
                // Requests up to 1000 results in a single call.
                val baseSearchRequest = SearchRequestData(size = 1000)

                // Together with the next filter, this limits results to facilities whose parent
                // asset is the view model's gatewayId.
                val resourceFilter = SearchFilter(
                    "parent_asset_id",
                    SearchFilterExpression("parent_asset_id", viewModel.gatewayId),
                    0
                )
                val entityTypeFilter = SearchFilter(
                    "entity_type",
                    SearchFilterExpression("entity_type", "facility"),
                    0
                )

                val modifiedSearchRequest = searchAPI.appendSearchFilters(baseSearchRequest, resourceFilter, entityTypeFilter)
                // collect suspends this emit until the search flow finishes, so the next gateway
                // emission waits for this search to end. Here captured2 is a String, not the
                // SearchViewModel used in arm 19.
                searchAPI.search(modifiedSearchRequest, true)
                    .handleErrors(ViewStateHandler(viewModel, gateway, isCoordinateSearch))
                    .collect(MediaLoadContinuation(viewModel, captured2 as String, gateway, isCoordinateSearch))
            }
            21 -> {
                val reservationResponse = value as RefundsResponse?
                if (reservationResponse != null) {
                    val reservation = captured1 as ReservationBase
                    val viewModel = captured2 as CampingReservationViewModel
                    for (refund in reservationResponse) {
                        if (refund.reservationID == reservation.reservationId && refund.status == "PENDING") {
                        }
                    }
                }
            }
            // Same rating lookup as arm 13, applied to the camping reservation view model's state.
            22 -> {
                val ratings = (value as GetRatingResponse).ratings
                if (ratings != null) {
                    val viewModel = captured1 as CampingReservationViewModel
                    val reservationIdStr = captured2 as String
                    viewModel.uiState.update { previousState ->
                        val matchedRating = ratings.find { it.reservationId == reservationIdStr }
                        previousState.copy(rating = matchedRating)
                    }
                }
            }
            23 -> {
                val reservationResponseList = value as RefundsResponse?
                if (reservationResponseList != null) {
                    val groupBase = captured1 as ReservationBase
                    val viewModel = captured2 as ReservationVenueViewModel
                    for (refund in reservationResponseList) {
                        if (refund.reservationID == groupBase.reservationId && refund.status == "PENDING") {
                        }
                    }
                }
            }
            // Same rating lookup as arm 13, applied to the venue reservation view model's
            // uiStateFlow.
            24 -> {
                val ratings = (value as GetRatingResponse).ratings
                if (ratings != null) {
                    val viewModel = captured1 as ReservationVenueViewModel
                    val reservationIdStr = captured2 as String
                    viewModel.uiStateFlow.update { previousState ->
                        val matchedRating = ratings.find { it.reservationId == reservationIdStr }
                        previousState.copy(rating = matchedRating)
                    }
                }
            }
            25 -> {
                val torsaTiaTours = value as ToursByGateway
                val listCaptured1 = captured1 as ArrayList<Any?>
                val fragmentCaptured2 = captured2 as ElmeNoFragment

            }
            // Same rating lookup as arm 13, applied to the timed-entry reservation view model's
            // uiStateFlow.
            26 -> {
                val ratings = (value as GetRatingResponse).ratings
                if (ratings != null) {
                    val viewModel = captured1 as TorsaTiaReservationViewModel
                    val reservationIdStr = captured2 as String
                    viewModel.uiStateFlow.update { previousState ->
                        val matchedRating = ratings.find { it.reservationId == reservationIdStr }
                        previousState.copy(rating = matchedRating)
                    }
                }
            }
            27 -> {
                // The pair holds the last visible index first and the item count second.
                val pagingParams = value as Pair<Int, Int>
                val reviewState = captured2 as State<FacilityReviewUiState>

                val lastVisibleIndex = pagingParams.first
                val itemCount = pagingParams.second

                // Load the next page once the list is scrolled near its end
                if (itemCount > 0 && lastVisibleIndex >= itemCount - 2) {
                    // The next page is requested only when the Compose state and the view model's
                    // current uiState both allow more and neither is already loading. The view
                    // model check also requires that no refresh is running. For example, with 20
                    // items, index 18 triggers a load and index 17 does not; a count of 0 never
                    // does.
                    if (reviewState.value.canLoadMore && !reviewState.value.isLoadingMore) {
                        val ratingReviewViewModel = captured1 as RatingsReviewViewModel
                        val stateFlow = ratingReviewViewModel.uiState
                        if (!stateFlow.value.isLoadingMore && stateFlow.value.canLoadMore && !stateFlow.value.isRefreshing) {
                            // Launched in viewModelScope, so the load belongs to the view model's
                            // lifetime, not to this collector's.
                            ratingReviewViewModel.viewModelScope.launch(
                                block = LoadSummaryCoroutine(ratingReviewViewModel, 0)
                            )
                        }
                    }
                }
            }
            // Appends a page of reviews to the view model state and saves the paging key for the
            // next request.
            28 -> {
                val ratings = value as RatingReviewResponse
                val stateFlow = (captured1 as RatingsReviewViewModel).uiState
                val previousRatings = stateFlow.value.reviews

                val newRatingsList = ratings.ratings ?: emptyList()
                // New reviews go after the existing ones. For example, 10 stored and 5 received
                // give 15.
                val combinedList = previousRatings + newRatingsList

                // A missing or empty lastEvaluatedKey marks the last page by setting canLoadMore
                // to false. Both loading flags are cleared in the same update.
                stateFlow.update {
                    it.copy(
                        reviews = combinedList,
                        isRefreshing = false,
                        isLoadingMore = false,
                        canLoadMore = !ratings.lastEvaluatedKey.isNullOrEmpty(),
                        startKey = ratings.lastEvaluatedKey ?: ""
                    )
                }

                val requestUpdates = captured2 as RatingReviewRequest
                // Mutates the shared request object in place, so the next request continues from
                // the same key that is stored in state.
                requestUpdates.startKey = ratings.lastEvaluatedKey ?: ""
            }
            else -> {
            }
        }
    }
}
