/*
 * Routes many single-argument UI callbacks through one function object, choosing what to do from
 * an integer kind fixed at construction. Each call casts the captured object and the incoming
 * argument to the types its kind expects, then either returns a computed value or performs a side
 * effect and returns Unit. The side effects fall into a few patterns: compare-and-set retry loops
 * on view-model state flows, building Intents and starting or finishing activities, and forwarding
 * location results. Calls do not share state with one another beyond whatever the captured object
 * holds, so every call is independent. The caller must pair each kind with a matching captured
 * object and argument type.
 */
package app.callbacks2

import android.app.Activity
import android.content.Intent
import android.location.Location
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.lifecycle.viewModelScope
import app.alerts.JalmeRelSource
import app.calrotix.JalmeRelViewModel
import app.campground.detail.BaseCampgroundFragment
import app.campground.detail.LocationPermissionFragment
import app.campground.ui2.FavoriteLoadedState as CampgroundState
import app.booking.view.EntityCardModel
import kotlinx.serialization.descriptors.SerialDescriptor
import app.coroutines2.ViewTicketViewModel
import app.dev.DevMenuItem
import app.favorites.map.FavoriteGroupMapViewModel
import app.home.StateHolder
import app.lottery.LocationTokenLambda
import app.lottery.LotteryDetailClickAction
import app.navigation5.NavActions
import app.reservation.torsatia.TorsaTiaTicketViewModel
import app.reservation3.VenueBookUiState
import app.reviews2.RatingsReviewViewModel
import app.model.NavControllerBuilder
import app.search.ui2.IntentFactory
import androidx.compose.runtime.MutableIntState
import app.ui.viewmodel.StateViewModel
import app.ui2.ActivityNavigator
import app.ui2.LotteryStatusUtils

import com.seltalor.r1smobile.activities.account.favorites.MyFavoriteComposeActivity
import com.seltalor.r1smobile.activities.account.login.LoginSignupComposeActivity
import com.seltalor.r1smobile.activities.account.reservation.torsatia.ReservationViewTorsaTiaTicketComposeActivity
import com.seltalor.r1smobile.activities.jalmerel.alerts.AvailNotificationsAlertsComposeActivity
import com.seltalor.r1smobile.activities.jalmerel.notifications.AvailNotificationsComposeActivity
import com.seltalor.r1smobile.activities.camping.campground.detail.CampgroundDetailsActivity
import com.seltalor.r1smobile.activities.camping.campground.main.CampgroundMainFragment
import com.seltalor.r1smobile.activities.compose.calendar.CalendarPickerSampleActivity
import com.seltalor.r1smobile.activities.dev.DevMenuActivity
import com.seltalor.r1smobile.activities.home.HomeScreenComposeActivity
import com.seltalor.r1smobile.activities.lottery.detail.LotteryDetailComposeActivity
import com.seltalor.r1smobile.activities.lottery.list.LotteryListComposeActivity
import com.seltalor.r1smobile.activities.search.dates.SearchDatesComposeActivity
import com.seltalor.r1smobile.activities.torsatia.detail.tour.ElmeNoFragment
import com.seltalor.r1smobile.activities.tour.detail.TourDetailFragment
import com.seltalor.r1smobile.activities.tour.detail.facility.TourFacilityDetailsActivity
import com.seltalor.r1smobile.activities.venue.v2.item.VenueItemComposeActivity
import com.seltalor.r1smobile.activities.venue.v2.list.VenueListComposeActivity
import com.seltalor.r1smobile.api.getRecaptchaAPI
import com.seltalor.r1smobile.api.getSearchAPI
import com.seltalor.r1smobile.api.mapper.Mapper
import com.seltalor.r1smobile.model.JalmeRelDetail
import com.seltalor.r1smobile.model.FavoriteGroup
import com.seltalor.r1smobile.model.Lottery
import com.seltalor.r1smobile.model.SearchResultItemData
import com.seltalor.r1smobile.utilities.LogHelper
import com.seltalor.r1smobile.utilities.preferences.PreferenceHelper
import com.seltalor.r1smobile.utilities.navigateToGoogleWallet
import com.seltalor.r1smobile.utilities.startActivityAnimated
import com.seltalor.r1smobile.utilities.titleCased
import com.seltalor.r1smobile.utilities.updateState
import com.seltalor.r1smobile.api.base.defaultSerializer
import com.mapbox.geojson.Feature
import com.mapbox.geojson.Point

import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import java.net.URLEncoder
import java.util.ArrayList
import java.util.HashMap

/** Single-argument callback whose behaviour is selected by [kind]. */
class LambdaDispatcher(
    val captured: Any,
    val kind: Int,
) : (Any?) -> Any? {

    /**
     * Each kind fixes the runtime types of captured and p1, and a mismatch throws
     * ClassCastException. Most kinds return Unit, but 3 and 10 return a String, and 9 and 12
     * return a Boolean.
     */
    override fun invoke(p1: Any?): Any? {
        // The value of this when is the return value. Most branches leave early with return Unit.
        // Kinds 1, 3, 9, 10 and 12 instead yield their last expression. Any kind outside 0 to 28,
        // negative ones included, falls through to the else branch.
        return when (kind) {
            // Kinds 0 and 1 ignore both captured and the argument and cast nothing. They therefore
            // act as no-op callbacks that no argument can make throw.
            0 -> {
                return Unit
            }
            1 -> Unit
            // Kind 2 writes the argument into a Compose MutableIntState, so composables reading
            // that state recompose. The argument must be a non-null Int, or the cast throws.
            2 -> {
                (captured as MutableIntState).setIntValue(p1 as Int)
                return Unit
            }
            // Kind 3 labels element index of a serial descriptor as "name: serialName". For
            // example, an element named "id" with an Int descriptor gives "id: kotlin.Int". An
            // index past the element count throws from the lookup. Kind 10 builds the same text
            // and differs only in fetching the element descriptor through descriptorAt.
            3 -> {
                val configurator = captured as SerialDescriptor
                val index = p1 as Int
                "${configurator.names[index]}: ${configurator.descriptors[index].serialName}"
            }
            // Kind 4 selects the ticket at the given page index and copies its holder name, guest
            // type and index into the view state.
            4 -> {
                val viewModel = captured as ViewTicketViewModel
                val index = p1 as Int

                val flow = viewModel.stateFlow
                val currentState = flow.value
                val tickets = currentState.tickets
                // getOrNull yields null for an index out of range. The customer name then falls
                // back to the one already in state, and the same happens when the ticket has no
                // holder name.
                val selectedTicket = tickets.getOrNull(index)

                val customerName = selectedTicket?.getTicketHolderName() ?: flow.value.customerName
                val currentGuestType = viewModel.guestTypeName(index, tickets)

                // The new values are computed once, before this loop. Each attempt re-reads the
                // current state and copies only these three fields, so concurrent changes to other
                // fields are kept.
                while (true) {
                    val oldState = flow.value
                    val newState = oldState.copy(
                        currentGuestType = currentGuestType,
                        customerName = customerName,
                        selectedTicketIndex = index,
                    )
                    // compareAndSet fails if another writer replaced the value after it was read.
                    // The copy is then rebuilt from the fresh value, which matches what
                    // MutableStateFlow.update does.
                    if (flow.compareAndSet(oldState, newState)) break
                }
                return Unit
            }
            // Kind 5 handles a possibly null location. Only a non-null location is stored through
            // the search API, and the result is logged either way.
            5 -> {
                val delegate = captured as StateHolder
                val location = p1 as Location?
                if (location != null) {
                    getSearchAPI().storeMyLocation(location)
                    LogHelper.print("HomeLocationDelegate",
                        "Location obtained: ${location.latitude}, ${location.longitude}")
                } else {
                    LogHelper.print("HomeLocationDelegate",
                        "Location not available")
                }
                // The StateHolder callback runs after the store step and receives null as well.
                // Listeners can therefore read the stored location when they are notified.
                delegate.onLocationResult.invoke(location)
                return Unit
            }
            // Kind 6 passes the wallet link string unchanged to the activity's
            // navigateToGoogleWallet extension.
            6 -> {
                val composeActivity = captured as ReservationViewTorsaTiaTicketComposeActivity
                val walletLink = p1 as String
                composeActivity.navigateToGoogleWallet(walletLink)
                return Unit
            }
            // Kind 7 works like kind 4 on a different view model, but it writes currentPage rather
            // than selectedTicketIndex. It also updates the pass link.
            7 -> {
                val viewModel = captured as TorsaTiaTicketViewModel
                val index = p1 as Int

                val flow = viewModel._state
                val currentState = flow.value
                val tickets = currentState.tickets
                val selectedTicket = tickets.getOrNull(index)

                val customerName = selectedTicket?.getTicketHolderName() ?: flow.value.customerName
                val currentGuestType = viewModel.getGuestTypeName(index, tickets)
                // The pass link is null when the index is out of range or the ticket has none.
                // Writing it below then clears any link left from the previous page.
                val googlePassLink = selectedTicket?.getGooglePassLink()

                while (true) {
                    val oldState = flow.value
                    val newState = oldState.copy(
                        customerName = customerName,
                        currentGuestType = currentGuestType,
                        currentPage = index,
                        currentGooglePassLink = googlePassLink,
                    )
                    if (flow.compareAndSet(oldState, newState)) break
                }
                return Unit
            }
            // Kind 8 opens one of two sample screens chosen by the dev menu item. It then finishes
            // the dev menu in every case, so back navigation skips it.
            8 -> {
                val activity = captured as DevMenuActivity
                val page = p1 as DevMenuItem
                when (page) {
                    DevMenuItem.SearchDatesPicker ->
                        activity.startActivity(Intent(activity, CalendarPickerSampleActivity::class.java))

                    DevMenuItem.SearchDates ->
                        activity.startActivity(Intent(activity, SearchDatesComposeActivity::class.java))
                }
                activity.finish()
                return Unit
            }
            // Kind 9 is a predicate: it is true when the card's id equals the fragment's tourId.
            // Kind 12 applies the same test with a TourDetailFragment.
            9 -> {
                val fragment = captured as ElmeNoFragment
                (p1 as EntityCardModel).id == fragment.tourId
            }
            10 -> {
                val configurator = captured as SerialDescriptor
                val index = p1 as Int
                "${configurator.names[index]}: ${configurator.descriptorAt(index).serialName}"
            }
            // Kind 11 forwards a nullable rating. A null argument is passed through to
            // filterByRating rather than rejected.
            11 -> {
                (captured as RatingsReviewViewModel).filterByRating(p1 as Int?)
                return Unit
            }
            12 -> {
                val fragment = captured as TourDetailFragment
                (p1 as EntityCardModel).id == fragment.tourId
            }
            // Kind 13 opens the detail screen for a favourite search result.
            13 -> {
                val composeActivity = captured as MyFavoriteComposeActivity
                val searchData = p1 as SearchResultItemData
                // For results other than campgrounds and cyravia, the last search dates are
                // copied into preferences and then cleared from the saved request. The copy must
                // come before the clear, or null dates would be stored.
                if (!searchData.isCampground() && !searchData.isCampsite()) {
                    // The latest request is read, its dates are saved to preferences, and the
                    // request is written back with null dates. Later searches therefore start
                    // without these dates.
                    val requestData = getSearchAPI().getLatestSearchRequest()
                    PreferenceHelper(composeActivity).setSearchStartDate(requestData.getStartDate())
                    PreferenceHelper(composeActivity).setSearchEndDate(requestData.getEndDate())
                    requestData.setStartDate(null)
                    requestData.setEndDate(null)
                    getSearchAPI().saveSearchRequest(requestData)
                }
                // IntentFactory can return null, and in that case nothing is started. The date
                // handling above has still taken effect by then.
                IntentFactory.createIntent(composeActivity, searchData)?.let {
                    composeActivity.startActivity(it)
                }
                return Unit
            }
            // Kind 14 opens the notifications screen for one alert and passes the alert and its
            // account details as Intent extras.
            14 -> {
                val composeActivity = captured as AvailNotificationsAlertsComposeActivity
                val item = p1 as JalmeRelDetail

                val previousFragment = when (item.assetType) {
                    "torsatia" -> JalmeRelSource.TorsaTiaListFragment
                    "tickets" -> JalmeRelSource.TourListFragment
                    else -> null
                }

                val mapper = Mapper()
                val intent = Intent(composeActivity, AvailNotificationsComposeActivity::class.java)
                // The alert is encoded with the shared kotlinx serializer first. Any exception
                // falls back to Jackson pretty-printed JSON, so the extra always holds a JSON
                // string, though its layout can differ between the two paths.
                val alertDetailJson = try {
                    val json = defaultSerializer
                    json.encodeToString(JalmeRelDetail.serializer(), item)
                } catch (ex: Exception) {
                    LogHelper.print("Mapper", "Serialization error from encodeToStringAlways", ex)
                    mapper.getJacksonMapper().writerWithDefaultPrettyPrinter().writeValueAsString(item)
                }
                intent.putExtra("alertDetail", alertDetailJson)
                // fromFragment is null for any asset type other than "torsatia" or "tickets".
                intent.putExtra("fromFragment", previousFragment)
                intent.putExtra("facilityName", item.facilityName)
                // The facility name is put under two keys, facilityName and campName, so readers
                // of either key get the same value.
                intent.putExtra("campName", item.facilityName)
                intent.putExtra("campgroundId", item.assetID)

                intent.putExtra("accountId", item.userID)
                intent.putExtra("accountEmail", item.email)
                intent.putExtra("accountName", item.name)

                // Intent extras need Serializable or ArrayList values, so the optional collections
                // are copied into a HashMap or an ArrayList. A null collection leaves its key out
                // entirely rather than storing an empty one.
                item.notificationDetailsMap?.campsiteNames?.let { names ->
                    intent.putExtra("campsiteNames", HashMap(names))
                }
                item.secondaryIDS?.let { ids ->
                    intent.putStringArrayListExtra("secondaryIDS", ArrayList(ids))
                }
                item.notificationDetailsMap
                    ?.filters
                    ?.let { filters ->
                        intent.putStringArrayListExtra("filters", ArrayList(filters))
                    }
                composeActivity.startActivityAnimated(intent)
                return Unit
            }
            // Kind 15 navigates to a favourite-group route. A null id or name becomes an empty
            // string, and only the name is URL-encoded. For example, id "42" and name "Summer
            // Trips" give "favorite_group/42/Summer+Trips".
            15 -> {
                val userActions = captured as NavActions
                val group = p1 as FavoriteGroup
                val groupId = group.getGroupId() ?: ""
                val name = group.getGroupName() ?: ""
                val encodedName = URLEncoder.encode(name, "UTF-8")
                NavControllerBuilder.navigate(userActions.navController, "favorite_group/$groupId/$encodedName")
                return Unit
            }
            // Kind 16 sets only the loading flag and keeps every other field. The retry loop makes
            // the write survive concurrent updates.
            16 -> {
                val viewModel = captured as JalmeRelViewModel
                val loading = p1 as Boolean
                while (true) {
                    val oldState = viewModel._uiState.value
                    val newState = oldState.copy(loading = loading)
                    if (viewModel._uiState.compareAndSet(oldState, newState)) break
                }
                return Unit
            }
            // Kind 17 marks the screen as loading and saves the alert changes in the background
            // with the given token.
            17 -> {
                val composeActivity = captured as AvailNotificationsComposeActivity
                val token = p1 as String
                val viewModel = composeActivity.viewModel
                val uiState = viewModel._uiState
                // This snapshot is taken before loading is set. saveAlertChanges therefore
                // receives the state as it was before this call, not the copy with loading true.
                val oldState = uiState.value
                while (true) {
                    val currentState = uiState.value
                    val newState = currentState.copy(loading = true)
                    if (uiState.compareAndSet(currentState, newState)) break
                }
                // The save runs in viewModelScope, so invoke returns before it finishes, and the
                // save is cancelled if the view model is cleared.
                viewModel.viewModelScope.launch {
                    viewModel.saveAlertChanges(token, oldState)
                }
                return Unit
            }
            // Kind 18 hands the location, possibly null, to the activity's navigator callback.
            // When no navigator is set, the call does nothing.
            18 -> {
                val activity = captured as HomeScreenComposeActivity
                val delegate = p1 as Location?
                val resolvedNavigator = activity.navigator
                resolvedNavigator?.invoke(delegate)
                return Unit
            }
            // Kind 19 passes the favourite flag straight to the fragment, which updates its icon.
            19 -> {
                (captured as BaseCampgroundFragment).updateFavoriteIcon(p1 as Boolean)
                return Unit
            }
            // Kind 20 treats a null location as a permission denial and a non-null one as a
            // received location.
            20 -> {
                val self = captured as LocationPermissionFragment
                val location = p1 as Location?
                if (location != null) {
                    self.onLocationReceived(location)
                } else {
                    self.onLocationPermissionDenied()
                }
                return Unit
            }
            // Kind 21 rebuilds the map: it filters results by the selected group text, turns each
            // located result into a Mapbox Feature, and splits the features by availability.
            21 -> {
                val viewModel = captured as FavoriteGroupMapViewModel
                val sourceResults = p1 as List<SearchResultItemData>
                // The group id is matched as case-insensitive text against name, entity type or
                // parent name. For example, "lake" keeps a result whose parent name is "Blue Lake
                // Park". An empty id keeps every result.
                val filteredResults = if (viewModel.selectedGroupId.isNotEmpty()) {
                    sourceResults.filter { result ->
                        result.getName()?.contains(viewModel.selectedGroupId, ignoreCase = true) == true ||
                            result.getEntityType()?.contains(viewModel.selectedGroupId, ignoreCase = true) == true ||
                            result.getParentName()?.contains(viewModel.selectedGroupId, ignoreCase = true) == true
                    }
                } else {
                    sourceResults
                }

                val available = mutableListOf<Feature>()
                val unavailable = mutableListOf<Feature>()
                filteredResults.forEach { result ->
                    val lat = result.getLatitude()?.toDoubleOrNull() ?: 0.0
                    val lon = result.getLongitude()?.toDoubleOrNull() ?: 0.0
                    // A result with latitude or longitude exactly 0.0 gets no feature, although it
                    // still stays in results. For example, lat "37.5" with lon "abc" becomes lon
                    // 0.0 and is skipped.
                    if (lat != 0.0 && lon != 0.0) {
                        // GeoJSON points take longitude first, then latitude.
                        val feature = Feature.fromGeometry(Point.fromLngLat(lon, lat))
                        feature.addNumberProperty("lat", lat)
                        feature.addNumberProperty("lng", lon)
                        feature.addStringProperty("name", result.getName()?.titleCased())
                        feature.addStringProperty("entityId", result.getEntityId())
                        // Map pin icons: normal, selected and disabled
                        val descriptionText = if (result.isTicketFacility() || result.isTorsaTiaFacility()) {
                            Triple(
                                "ticket-facility-pin",
                                "ticket-facility-pin-active",
                                "ticket-facility-pin-disabled"
                            )
                        } else if (result.isRecArea()) {
                            Triple(
                                "rec-area-pin",
                                "rec-area-pin_active",
                                "rec-area-pin_disabled"
                            )
                        } else if (result.isActivityPass()) {
                            Triple(
                                "passes-pin",
                                "passes-pin-active",
                                "passes-pin-disabled"
                            )
                        } else if (result.isPermit()) {
                            Triple(
                                "permits-pin",
                                "permits-pin-active",
                                "permits-pin-disabled"
                            )
                        } else if (result.isVenue() || result.isVenueFacility()) {
                            // Venue tags are checked in priority order. Tags holding both
                            // "hunting" and "golfing" yield hunting pins, and null or unmatched
                            // tags yield the other-venue pins.
                            val tags = result.getVenueTags()
                            if (tags?.contains("wedding-ceremony") == true) {
                                Triple("venue-wedding-pin","venue-wedding-pin-active","venue-wedding-pin-disabled")
                            } else if (tags?.contains("small-gathering") == true) {
                                Triple("venue-small-gathering-pin","venue-small-gathering-pin-active","venue-small-gathering-pin-disabled")
                            } else if (tags?.contains("shooting") == true) {
                                Triple("venue-shooting-pin","venue-shooting-pin-active","venue-shooting-pin-disabled")
                            } else if (tags?.contains("large-reception") == true) {
                                Triple("venue-large-reception-pin","venue-large-reception-pin-active","venue-large-reception-pin-disabled")
                            } else if (tags?.contains("hunting") == true) {
                                Triple("venue-hunting-pin","venue-hunting-pin-active","venue-hunting-pin-disabled")
                            } else if (tags?.contains("golfing") == true) {
                                Triple("rec-icon-venue-golfing","venue-golfing-pin-active","venue-golfing-pin-disabled")
                            } else if (tags?.contains("athletic-activity") == true) {
                                Triple("venue-athletic-activity-pin","venue-athletic-activity-pin-active","venue-athletic-activity-pin-disabled")
                            } else {
                                Triple("venue-other-pin","venue-other-pin-active","venue-other-pin-disabled")
                            }
                        } else if (result.isDayUse()) {
                            Triple(
                                "day-use-pin",
                                "day-use-pin-active",
                                "day-use-pin-disabled"
                            )
                        } else {
                            Triple(
                                "camping-pin",
                                "camping-pin-active",
                                "camping-pin-disabled"
                            )
                        }
                        feature.addStringProperty("icon", descriptionText.first)
                        feature.addStringProperty("iconSelected", descriptionText.second)
                        feature.addStringProperty("iconDisabled", descriptionText.third)
                        feature.addStringProperty("entityType", result.getEntityType())
                        // Null availability, type and image URL become empty strings, and a null
                        // reservable flag becomes false, so every feature carries each property.
                        feature.addStringProperty("campgroundAvailability", result.getAvailability() ?: "")
                        feature.addStringProperty("type", result.getType() ?: "")
                        feature.addBooleanProperty("reservable", result.getReservable() == true)
                        feature.addStringProperty("previewImageUrl", result.getPreviewImageUrl() ?: "")
                        // Only the exact string "unavailable" sends a feature to the unavailable
                        // list. Null or any other value counts as available.
                        if (result.getAvailability() == "unavailable") {
                            unavailable.add(feature)
                        } else {
                            available.add(feature)
                        }
                    }
                }

                // The state stores the filtered list, not the source list, and clears the selected
                // feature. A selection from the previous list therefore cannot stay active.
                while (true) {
                    val oldState = viewModel.uiState.value
                    val newState = oldState.copy(
                        results = filteredResults,
                        availableFeatures = available,
                        unavailableFeatures = unavailable,
                        selectedFeature = null,
                    )
                    if (viewModel.uiState.compareAndSet(oldState, newState)) {
                        break
                    }
                }
                return Unit
            }
            // Kind 22 closes the login screen after login or signup. When goToHome is set, it
            // opens home and finishes without setting a result.
            22 -> {
                val composeActivity = captured as LoginSignupComposeActivity
                val isSignupOrLoginSuccess = p1 as Boolean
                if (composeActivity.goToHome) {
                    ActivityNavigator.openHome(composeActivity)
                    composeActivity.finish()
                } else {
                    val intent = Intent()
                    if (composeActivity.deepLinkUrl.isNotEmpty()) {
                        intent.putExtra("URL_EXTRA", composeActivity.deepLinkUrl)
                    }
                    // The continue-as-guest flag is true only when the login succeeded and the
                    // screen offered guest continuation.
                    intent.putExtra(
                        "RESULT_CODE_CONTINUE_AS_GUEST",
                        isSignupOrLoginSuccess && composeActivity.showContinueAsGuest
                    )

                    // A deep link takes precedence and returns result code 100 with the URL.
                    // Otherwise RESULT_OK is set only when guest continuation was shown. With
                    // neither, no result is set, so the caller gets Android's default of
                    // RESULT_CANCELED.
                    if (composeActivity.deepLinkUrl.isNotEmpty()) {
                        composeActivity.setResult(100, intent)
                    } else if (composeActivity.showContinueAsGuest) {
                        composeActivity.setResult(Activity.RESULT_OK, intent)
                    }
                    composeActivity.finish()
                }
                return Unit
            }
            // Kind 23 sets the accessibility description. A blank description, empty or whitespace
            // only, is replaced by the venue title.
            23 -> {
                val uiModel = captured as VenueBookUiState
                val semantics = p1 as SemanticsPropertyReceiver
                val contentDescription = uiModel.venueTitleContentDescription.ifBlank { null }
                semantics.contentDescription = contentDescription ?: uiModel.venueTitle
                return Unit
            }
            // Kind 24 only ever turns the unavailable label on. A false argument leaves the
            // current value as it is.
            24 -> {
                val composeActivity = captured as VenueItemComposeActivity
                val isMapReady = p1 as Boolean
                if (isMapReady) {
                    composeActivity.viewModel.uiState.update {
                        it.copy(showUnavailableLabel = true)
                    }
                }
                return Unit
            }
            // Kind 25 requests a geolocation token before acting on a lottery. Without a location,
            // it shows the error dialog instead.
            25 -> {
                val composeActivity = captured as LotteryDetailComposeActivity
                val location = p1 as Location?

                if (location != null) {
                    val permit = composeActivity.viewModel.stateHolder.state.value.permit

                    // A missing permit or missing Intent extra becomes an empty string, and the
                    // request is still sent.
                    val permitId = permit?.getId() ?: ""
                    val inventoryId = composeActivity.intent.getStringExtra("inventoryId") ?: ""
                    val lotteryId = composeActivity.intent.getStringExtra("lotteryId") ?: ""

                    // The location and inventory id are stored on the activity before the token
                    // request starts, so they are set by the time the callbacks run.
                    composeActivity.location = location
                    composeActivity.inventoryId = inventoryId

                    getRecaptchaAPI().getGeolocationToken(
                        composeActivity,
                        permitId,

                        LocationTokenLambda(
                            location = location,
                            activity = composeActivity,
                            permitId = permitId,
                            recAreaId = lotteryId
                        ),
                        LotteryDetailClickAction(
                        composeActivity)
                    )
                } else {
                    composeActivity.showErrorDialog()
                }
                return Unit
            }
            // Kind 26, like kind 24, only sets isFavorite to true and never clears it.
            26 -> {
                val composeActivity = captured as VenueListComposeActivity
                val isFavorite = p1 as Boolean
                if (isFavorite) {
                    composeActivity.viewModel.uiState.update { it.copy(isFavorite = true) }
                }
                return Unit
            }
            // Kind 27 replaces the campground favourite state with a new state built from the
            // flag, through the shared updateState helper.
            27 -> {
                val fragment = captured as CampgroundMainFragment
                val isFavorite = p1 as Boolean
                val viewModel = fragment.viewModel
                updateState(viewModel, viewModel.campgroundState, CampgroundState(isFavorite))
                return Unit
            }
            // Kind 28 picks the screen from the inventory type. "ticket" opens the facility
            // details, "camping" opens the campground details, and any other value, null included,
            // opens the lottery detail with five extras.
            28 -> {
                val composeActivity = captured as LotteryListComposeActivity
                val lottery = p1 as Lottery
                val inventoryType = lottery.getInventoryType()
                val nextIntent = when {
                    inventoryType == "ticket" -> {
                        Intent(composeActivity, TourFacilityDetailsActivity::class.java).apply {
                            putExtra("facilityId", lottery.getInventoryId())
                            putExtra("screenMainName", lottery.getName())
                        }
                    }
                    inventoryType == "camping" -> {
                        Intent(composeActivity, CampgroundDetailsActivity::class.java).apply {
                            putExtra("campgroundId",        lottery.getInventoryId())
                            putExtra("screenMainName",   lottery.getName())
                        }
                    }
                    else -> {
                        Intent(composeActivity, LotteryDetailComposeActivity::class.java).apply {
                            putExtra("inventoryId",  lottery.getInventoryId())
                            putExtra("lotteryId",    lottery.getId())
                            putExtra("lotteryType",  lottery.getInventoryType())
                            putExtra("screenMainName",   lottery.getName())
                            putExtra("type",       LotteryStatusUtils.getLotteryStatus(lottery))
                        }
                    }
                }
                // finishActivity(0) closes any activity this one started for a result with request
                // code 0. This happens before the next screen is started.
                composeActivity.finishActivity(0)
                composeActivity.startActivityAnimated(nextIntent)
                return Unit
            }
            else -> {
                // Every remaining kind lands here. It stores at most the first ten characters of
                // the key and clears the error. For example, "ABCDEFGHIJKL" becomes "ABCDEFGHIJ",
                // while shorter keys are kept whole.
                val viewModel = captured as StateViewModel
                val key = p1 as String
                while (true) {
                    val oldState = viewModel.stateFlow.value
                    val newState = oldState.copy(code = key.take(10), error = null)
                    if (viewModel.stateFlow.compareAndSet(oldState, newState)) break
                }
                return Unit
            }
        }
    }
}
