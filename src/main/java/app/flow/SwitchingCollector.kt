/*
 * Handles values emitted by flows for several screens. The constructor's caseIndex picks one of
 * twenty-one branches in emit (indices 0 to 19, with every other index going to the last branch).
 * Each branch casts the value, owner and payload to the types it expects. It then updates a
 * fragment, view model, Compose state or Ref, starts an activity, or starts and collects a
 * follow-up API flow. owner and payload are untyped, so pairing an index with the wrong objects
 * fails only at emit time, with a ClassCastException. Branches that write into kotlin Ref holders
 * let the code that built the collector read the result once collection ends.
 */
package app.flow

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.isSpecified
import androidx.fragment.app.FragmentActivity
import app.actions.DeactivateAction
import app.actions2.DispatchingCollector
import app.actions2.showFavoriteSheet
import app.auth.nav.NavStringLambda as LoginNavigation
import app.callbacks.ViewModelCallback
import app.callbacks2.LambdaDispatcher
import kotlinx.coroutines.flow.update
import app.callbacks3.SwitchLambda
import app.campground.map.CampgroundDataCollector
import app.campground3.CampgroundDetailsCollector
import app.campground3.CampgroundDetailsErrorHandler
import app.cyravia.CampsiteSearchViewModel
import app.booking.view.EntityCardModel
import app.collections.GrowableArray
import app.coroutines4.FavoriteGroupUiState
import app.coroutines4.FavoriteGroupViewModel
import app.coroutines4.UiStateUpdater
import app.calrotix.ErrorLogger as CampgroundLoadErrorHandler
import app.favorites.map.FavoriteGroupMapUiState
import app.favorites.map.FavoriteGroupMapViewModel
import app.ui4.UiActionRunner
import app.favorites2.MyFavoritesViewModel
import app.home.PaymentAction
import app.home.PaymentActionFailure
import app.home.PaymentActionSuccess
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import app.location.SensorHost
import app.profile2.ProfileAction
import app.search.state.NavigateToTour
import app.search.state.AvailNotificationsNavigation as SearchState
import app.search.state.ShowError
import app.search.ui2.IntentFactory
import app.state.InteractionState
import app.venue.VenueFacilityCollector
import com.seltalor.r1smobile.activities.account.login.LoginSignupComposeActivity
import com.seltalor.r1smobile.activities.account.myaccount.MyAccountComposeActivity
import com.seltalor.r1smobile.activities.camping.campground.detail.CampgroundDetailsFragment
import com.seltalor.r1smobile.activities.camping.campground.map.CampgroundMapFragment
import com.seltalor.r1smobile.activities.lottery.list.LotteryListComposeActivity
import com.seltalor.r1smobile.activities.tour.detail.TourDetailFragment
import com.seltalor.r1smobile.activities.venue.list.VenueListFragment
import com.seltalor.r1smobile.api.base.DefaultResponse
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.campingAPI
import com.seltalor.r1smobile.api.searchAPI
import com.seltalor.r1smobile.api.venueAPI
import com.seltalor.r1smobile.model.CampgroundAvailabilityData
import com.seltalor.r1smobile.model.FavoriteGroupResponse
import com.seltalor.r1smobile.model.GetRatesResponse
import com.seltalor.r1smobile.model.GetVenuesResponse
import com.seltalor.r1smobile.model.Rate
import com.seltalor.r1smobile.model.SearchRequestData
import com.seltalor.r1smobile.model.SearchResultData
import com.seltalor.r1smobile.model.SearchResultItemData
import com.seltalor.r1smobile.model.Tour
import com.seltalor.r1smobile.model.ToursByGateway
import com.seltalor.r1smobile.utilities.LogHelper
import com.seltalor.r1smobile.utilities.dates.formatAvailAPIDateStrUTC
import com.seltalor.r1smobile.utilities.dates.parseDateStringUTC
import com.seltalor.r1smobile.utilities.orFalse
import com.mapbox.geojson.Point
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import login.LoginEvent as LoginError2
import login.LoginSuccess as LoginErrorOther
import login.MFARequired as MfaRequired
import login.ShowError as LoginShowError
import venuedetails.VenueDetailsViewModel
import venuedetails.VenueDetailsErrorHandler as VenueFacilityErrorHandler

/**
 * Flow collector shared by several screens; [caseIndex] selects the behavior,
 * [owner] and [payload] carry the arguments of that case.
 */
class SwitchingCollector(val caseIndex: Int, val owner: Any?, val payload: Any?) :
    FlowCollector<Any?> {

    /**
     * Called once per emitted item. Each call runs only the branch chosen by caseIndex, and no
     * state is kept between calls except what a branch writes into owner or payload.
     */
    override suspend fun emit(value: Any?) {
        val caseIndex = this.caseIndex
        when (caseIndex) {
            0 -> {
                val response = value as DefaultResponse
                LogHelper.print(
                    "registerDevice",
                    "successfully registered token ${this.owner as String}"
                )
                // payload is a callback that runs after the log line, once for every response
                // emitted.
                val task = this.payload as () -> Unit
                task()
                return
            }

            1 -> {
                val tours = value as List<Tour>
                // Only the first element of the list that buildFacilityState returns from the
                // owner's tours and the emitted tours gets bound, so that list must not be empty.
                val tour = DispatchingCollector.buildFacilityState(this.owner as ArrayList<Tour>, tours)[0]

                val detailFragment = this.payload as TourDetailFragment
                // The loaded flag is set before bindTour runs, so the fragment already counts the
                // tour as loaded while it binds.
                detailFragment.tourLoaded = true
                detailFragment.bindTour(tour)
                return
            }

            2 -> {
                val value = value as ToursByGateway
                // The caller reads the cards through this Ref after collection. Each emission
                // replaces the previous list, whereas branch 3 appends to its list.
                val itemRef = this.owner as Ref.ObjectRef<Any?>
                val fragment = this.payload as TourDetailFragment
                // The list is presized to the gateway's size. Each tour becomes one card built
                // with the fragment's activity and the "tour" type string.
                val collection = ArrayList<EntityCardModel>(value.size)
                val iterator = value.iterator()
                while (iterator.hasNext()) {
                    val tour = iterator.next()
                    collection.add(EntityCardModel(fragment.activity, tour, "tour"))
                }
                itemRef.element = collection.toMutableList()
                return
            }

            3 -> {
                val tours = value as ToursByGateway
                val items = this.owner as MutableList<EntityCardModel>
                val detailFragment = this.payload as TourDetailFragment
                val mapped = ArrayList<EntityCardModel>(tours.size)
                val iterator = tours.iterator()
                while (iterator.hasNext()) {
                    val tour = iterator.next()
                    mapped.add(EntityCardModel(detailFragment.activity, tour, "torsatia_tour"))
                }
                // Cards accumulate in the owner's list across emissions, and the fragment is shown
                // the whole list each time, not just the new cards.
                items.addAll(mapped.toMutableList())
                detailFragment.showTimedEntries(items)
                return
            }

            4 -> {
                val response = value as GetRatesResponse
                val rates = response.ratesList
                // With null or empty rates, or when no rate matches, the owner Ref keeps whatever
                // value it held before.
                if (rates != null && rates.isNotEmpty()) {
                    val arrivalDate = this.payload as Date
                    val matches = ArrayList<Rate>()
                    val iterator = rates.iterator()

                    while (iterator.hasNext()) {
                        val rate = iterator.next()
                        // A rate with no seasonEnd is compared as if it ended on the arrival date,
                        // so it always passes the filter.
                        val targetDate = rate.seasonEnd ?: arrivalDate
                        // Rates whose season ends on or after arrival are kept. For example, with
                        // arrival on day 10, rates ending on day 5, on day 20 and with no end keep
                        // only the day-20 rate and the undated one.
                        if (targetDate >= arrivalDate) {
                            matches.add(rate)
                        }
                    }

                    if (matches.isNotEmpty()) {
                        // Among the matches, the latest seasonEnd wins, and an undated rate ranks
                        // as the epoch. In the example the day-20 rate is chosen. When only
                        // undated rates match, the first of them is taken.
                        val bestRate = matches.maxByOrNull { it.seasonEnd ?: Date(0) }
                        (this.owner as Ref.ObjectRef<Rate?>).element = bestRate
                    }
                }
                return
            }

            5 -> {
                val action = value as PaymentAction
                val launcher = this.owner as Context
                // Success opens the lottery list from the owner context. Failure sets the payload
                // flag so the screen can show its error. Any other PaymentAction subtype throws.
                if (action is PaymentActionSuccess) {
                    val intent = Intent(launcher, LotteryListComposeActivity::class.java)
                    launcher.startActivity(intent)
                }
                else if (action is PaymentActionFailure) {
                    val showError = this.payload as MutableState<Boolean>
                    showError.value = true
                }
                else {
                    throw NoWhenBranchMatchedException()
                }
            }

            6 -> {
                val response = value as FavoriteGroupResponse
                val viewModel = this.owner as FavoriteGroupViewModel
                val flow = viewModel._uiState

                // The sheet is shown only for the group whose id equals the last query and which
                // has favorites (the primary list, which has no id, is asked for as ""). Otherwise
                // the state is reset with empty lists.
                val group = response.result?.firstOrNull { it.groupId.orEmpty() == viewModel.lastQuery }
                if (group != null && !group.favorites.isNullOrEmpty()) {
                    // This is a read-copy-compareAndSet loop. If another writer changed the state
                    // between the read and the write, the loop rereads and rebuilds the copy, so
                    // no concurrent update is lost.
                    while (true) {
                        val oldValue = flow.value
                        // A group with a null name is stored with an empty name.
                        val groupName = group.groupName

                        val newValue = oldValue.copy(
                            groupName = groupName ?: "", favoriteGroup = group
                        )

                        if (flow.compareAndSet(oldValue, newValue)) break
                    }

                    // The sheet opens only after the state holds the selected group. The two
                    // callbacks it gets are both bound to the same view model.
                    val fragmentActivity = this.payload as FragmentActivity
                    val onDone = DeactivateAction(viewModel, 27)
                    val onEdit = UiStateUpdater(viewModel, 1)
                    showFavoriteSheet(fragmentActivity, group, onDone, onEdit)
                } else {
                    // The group stored here may be null or may have no favorites. Either way
                    // loading stops, both result lists are cleared, and isEmpty is set.
                    while (true) {
                        val oldValue = flow.value
                        val newValue = oldValue.copy(
                            isLoading = false,
                            favoriteGroup = group,
                            results = emptyList(),
                            filteredResults = emptyList(),
                            isEmpty = true
                        )
                        if (flow.compareAndSet(oldValue, newValue)) break
                    }
                }
                return
            }

            7 -> {
                val it = value as FavoriteGroupResponse
                // The group is matched by the exact name "All Favorites". If none matches, null is
                // still passed to the sheet.
                val group = it.result?.firstOrNull { it.groupName == "All Favorites" }
                val fragmentActivity = this.owner as FragmentActivity
                val viewModel = this.payload as MyFavoritesViewModel
                // The first callback clears both the loading and the refreshing flags in one
                // atomic update. The second is a SwitchLambda for index 6 that carries the whole
                // response and the view model.
                showFavoriteSheet(
                    fragmentActivity, group, { viewModel.uiState.update { s -> s.copy(isLoading = false, isRefreshing = false) } }, SwitchLambda(
                        6, it, viewModel
                )
                )
            }

            8 -> {
                // The point is wrapped in a one-element array because accept takes a vararg. When
                // the host has no receiver, the point is dropped.
                val points = arrayOf(value as Point)
                val coroutine = this.owner as SensorHost
                val sensor = coroutine.receiver
                if (sensor != null) {
                    sensor.accept(*points)
                }
                return
            }

            9 -> {
                val response = value as FavoriteGroupResponse
                val viewModel = this.payload as FavoriteGroupMapViewModel

                // The group is matched by id against the view model's selected id, not by name as
                // in branch 7.
                val group = response.result?.firstOrNull { it.groupId == viewModel.selectedGroupId }

                if (group != null) {
                    val fragmentActivity = this.owner as FragmentActivity
                    val onDone = UiActionRunner(viewModel, 1)
                    val onEdit = ViewModelCallback(viewModel, 21)
                    showFavoriteSheet(fragmentActivity, group, onDone, onEdit)
                } else {
                    // When no group matches, the sheet is not opened. Instead the state is
                    // replaced by a copy derived from the current value, retried until
                    // compareAndSet succeeds.
                    while (true) {
                        val oldValue = viewModel.uiState.value
                        val newValue = FavoriteGroupMapUiState.copy(
                            oldValue, null, null, null, null, false, false, 126
                        )
                        if (viewModel.uiState.compareAndSet(oldValue, newValue)) break
                    }
                }
                return
            }

            10 -> {
                val response = value as SearchResultData
                val results = response.results
                // A null or empty result list leaves the fragment and the payload Ref untouched
                // and starts no follow-up search.
                if (results != null) {
                    val fragment = this.owner as CampgroundDetailsFragment
                    val request = this.payload as Ref.ObjectRef<SearchRequestData>

                    if (results.isNotEmpty()) {
                        fragment.searchResult = results[0]

                        // The payload Ref gets a new request, not an edited one. It has start 0,
                        // size 0 and four aggregation names. The caller's Ref ends up holding this
                        // request.
                        request.element = SearchRequestData()
                        request.element.start = 0
                        request.element.size = 0
                        request.element.agg =
                            listOf("campsite_equipment_name", "campsite_type", "campsite_type_of_use", "type")

                        val campsiteFlow = searchAPI.searchCyravia(
                            fragment.campgroundId,
                            request.element,
                            true
                        )
                        // This flow is collected inside emit, so this emit suspends until the
                        // follow-up search completes or its error handler finishes.
                        campsiteFlow
                            .handleErrors(CampgroundDetailsErrorHandler(fragment, 4))
                            .collect(CampgroundDetailsCollector(fragment, 4))
                    }
                }
                return
            }

            11 -> {
                val it = value as CampgroundAvailabilityData
                val fragment = this.payload as CampgroundDetailsFragment

                // owner is the key that selects one site's data. The current availability start
                // date, formatted by formatAvailAPIDateStrUTC, is the key into both its
                // availabilities map and its quantities map.
                val selectedSiteAvailData = it.cyravia?.get(this.owner as String)
                val currentDate = fragment.lottery?.currentAvailabilityStartDate?.formatAvailAPIDateStrUTC()

                val rawAvailability = selectedSiteAvailData?.availabilities?.get(currentDate)
                val availCount = selectedSiteAvailData?.quantities?.get(currentDate) ?: 0

                // Matching ignores case under the default locale. For example, "lottery" with a
                // quantity of 3 gives a lotteryCount of 3, while "Reserved" gives 0. A missing
                // quantity also counts as 0.
                val validTypes = arrayOf("AVAILABLE", "LOTTERY")
                fragment.lotteryCount =
                    if (validTypes.contains(rawAvailability?.uppercase(Locale.getDefault()))) availCount else 0
                // The status refresh runs after the count is written, including when the count is
                // 0.
                fragment.updateLotteryStatus()
                return
            }

            12 -> {
                val interaction = value as Interaction
                val state = this.payload as InteractionState
                val interactions = this.owner as GrowableArray

                // Start events are tracked; end events remove the start event they refer to
                if (interaction is HoverInteraction.Enter || interaction is FocusInteraction.Focus || interaction is PressInteraction.Press) {
                    // Start events are stored as objects. An end event removes the exact start
                    // object it carries, so an end event whose start is not in the list changes
                    // nothing.
                    interactions.add(interaction)
                } else if (interaction is HoverInteraction.Exit) {
                    interactions.remove(interaction.enter)
                } else if (interaction is FocusInteraction.Unfocus) {
                    interactions.remove(interaction.focus)
                } else if (interaction is PressInteraction.Release) {
                    interactions.remove(interaction.press)
                } else if (interaction is PressInteraction.Cancel) {
                    interactions.remove(interaction.press)
                }

                // One bit per kind of interaction still active
                var mask = 0
                val allValues = interactions.items
                // Only the first size slots of items are read, because the backing array can be
                // longer than the number of stored interactions.
                for (i in 0 until interactions.size) {
                    val item = allValues[i] as Interaction
                    if (item is HoverInteraction.Enter) {
                        mask = mask or 2
                    } else if (item is FocusInteraction.Focus) {
                        mask = mask or 1
                    } else if (item is PressInteraction.Press) {
                        mask = mask or 4
                    }
                }

                // The mask is recomputed from all tracked interactions and pushed after every
                // event, not just after changes.
                state.flags.update(mask)
                return
            }

            13 -> {
                // See loadVenues, which reads owner as a VenueListFragment and payload as a
                // nullable start date.
                return loadVenues(value as GetVenuesResponse)
            }

            14 -> {
                val error = value as LoginError2
                // MfaRequired sends its fingerprint to the owner navigation lambda.
                // LoginErrorOther runs the payload callback. LoginShowError is accepted here and
                // does nothing. Any other event throws.
                if (error is MfaRequired) {
                    val onMfaRequired = this.owner as LoginNavigation
                    onMfaRequired(error.fingerprint)
                } else if (error is LoginErrorOther) {
                    val onError = this.payload as () -> Unit
                    onError()
                } else if (error !is LoginShowError) throw NoWhenBranchMatchedException()
            }

            15 -> {
                val action = value as ProfileAction
                val context = this.payload as Context
                // Account is launched through the owner's result launcher so its result comes back
                // to the caller. Login is started as a plain activity from the payload context.
                // Any other action throws.
                if (action == ProfileAction.Account) {
                    val launcher = this.owner as ActivityResultLauncher<Intent>
                    val intent = Intent(context, MyAccountComposeActivity::class.java)
                    launcher.launch(intent)
                    return
                }
                if (action != ProfileAction.Login) throw NoWhenBranchMatchedException()
                val intent2 = Intent(context, LoginSignupComposeActivity::class.java)
                context.startActivity(intent2)
                return
            }

            16 -> {
                val res = value as SearchResultData
                val request = this.payload as SearchRequestData
                val vm = this.owner as CampsiteSearchViewModel
                // The request is stored together with its result, so the view model always holds
                // the request that produced the current result.
                vm.lastSearchRequest = request
                vm.searchResult = res
                return
            }

            17 -> {
                val state = value as SearchState
                if (state is NavigateToTour) {

                    // A placeholder item holding only the entity id and type is enough input for
                    // IntentFactory. When it returns null, nothing is started.
                    val tempItem = SearchResultItemData()
                    tempItem.entityId = state.tourId
                    tempItem.entityType = state.entityType
                    // The owner activity builds the intent, and the payload context starts it.
                    // ShowError passes through with no action, and any other state throws.
                    val fragment = this.owner as Activity
                    val intent = IntentFactory.createIntent(fragment, tempItem)
                    if (intent != null) {
                        val context = this.payload as Context
                        context.startActivity(intent)
                    }
                }
                else if (state !is ShowError) throw NoWhenBranchMatchedException()
                return
            }

            18 -> {
                val searchResult = value as SearchResultData
                val handler = this.payload as VenueDetailsViewModel
                val venueId = this.owner as String
                // The facility request runs whether or not the search found anything. The first
                // result, or null, is passed on to the facility collector.
                val item = searchResult.results?.firstOrNull()
                // Collected inside emit, so this emit suspends until the facility flow finishes.
                venueAPI.getVenueFacility(venueId)
                    .handleErrors(VenueFacilityErrorHandler(handler, 1))
                    .collect(VenueFacilityCollector(venueId, handler, item, 21))
                return
            }

            19 -> {
                val target = value as Offset
                val animatable = this.owner as Animatable<Offset, AnimationVector2D>
                // The offset animates only when both offsets are specified and the y values
                // differ. A change in x alone snaps. For example, going from (0,100) to (50,100)
                // snaps.
                if (animatable.value.isSpecified && target.isSpecified && animatable.value.y != target.y) {
                    (this.payload as CoroutineScope).launch { animatable.animateTo(target) }
                } else {
                    animatable.snapTo(target)
                }
                return
            }

            else -> {
                val searchResult = value as SearchResultData
                val fragment = this.owner as CampgroundMapFragment
                val request = this.payload as SearchRequestData

                val campground = searchResult.results
                // A null or empty result list keeps the campground item the fragment already had.
                if ((campground?.size ?: 0) > 0) {
                    fragment.campgroundItem = searchResult.results?.getOrNull(0)
                }

                var isDayUseIntentSearch = false
                val dateStrList = Ref.ObjectRef<ArrayList<String>>().also {
                    it.element = ArrayList<String>()
                }

                // A day-use campground with a non-blank start date yields a one-date list. In this
                // case the end date is never read.
                if (fragment.campgroundItem?.isDayUse == true && request.startDate?.isNotBlank().orFalse()) {
                    val dateStr = request.startDate?.parseDateStringUTC()
                    val dateList: ArrayList<String> = ArrayList()
                    dateList.add(dateStr?.formatAvailAPIDateStrUTC() ?: "")

                    isDayUseIntentSearch = true
                    dateStrList.element = dateList
                } else if (request.startDate?.isNotBlank().orFalse() && request.endDate?.isNotBlank().orFalse()) {
                    isDayUseIntentSearch = true

                    val startDate = request.startDate?.parseDateStringUTC()
                    val endDate = request.endDate?.parseDateStringUTC()

                    val dateList: ArrayList<String> = ArrayList()

                    val cal = Calendar.getInstance()
                    // Using a UTC calendar means adding one DATE moves by one UTC calendar day,
                    // matching the UTC parsing and formatting around it.
                    cal.timeZone = TimeZone.getTimeZone("UTC")

                    var i = startDate
                    // The start date is always added, and later days are added up to but not
                    // including the end date. For example, start day 1 and end day 4 give days 1,
                    // 2 and 3, while an end on or before the start gives just the start.
                    while (true) {
                        dateList.add(i?.formatAvailAPIDateStrUTC() ?: "")
                        cal.time = i ?: Date()
                        cal.add(Calendar.DATE, 1)
                        val next: Date = cal.time
                        i = next
                        if (next >= endDate!!) break
                    }

                    dateStrList.element = dateList
                }

                val campgroundFlow =
                    campingAPI.getCampground(fragment.campgroundId)

                // The flag and the date list are wrapped in new Ref holders for the campground
                // collector. That collection completes inside this emit.
                campgroundFlow.handleErrors(CampgroundLoadErrorHandler(20))
                .collect(
                    CampgroundDataCollector(
                        fragment,
                        request,
                        Ref.BooleanRef().also { it.element = isDayUseIntentSearch },
                        dateStrList
                    )
                )
                return
            }

        }
    }

    /**
     * Stores the fetched venues on the fragment and then takes one of two paths. If the start date
     * or the venue list is missing, the fragment just refreshes. Otherwise venue seasons are
     * loaded and availability loading starts at 0.
     */
    suspend fun loadVenues(response: GetVenuesResponse) {
        val owner = this.owner as VenueListFragment
        // A null venue list from the response is stored as an empty list.
        owner.venueList = response.venues?.toMutableList().orEmpty()

        val start = this.payload as Date?
        if (start == null) {
            owner.refreshVenues()
            return
        }

        val venues = owner.venueList
        if (venues.isNullOrEmpty()) {
            owner.refreshVenues()
            return
        }

        // The seasons must be loaded into venueList before loadAvailability reads it.
        owner.venueList = owner.loadVenueSeasons(venues)
        owner.loadAvailability(0)
    }
}
