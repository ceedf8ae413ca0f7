/*
 * Implements a single function object that takes one argument and runs one of fifteen bodies
 * chosen by kind. Each body casts the three constructor values and the argument to the types it
 * expects. Kinds 0 through 13 each have their own branch, and every other kind falls through to
 * styling a TextView. Several branches receive a token as the argument and open a web view through
 * the private open wrapper at the end of the file, which accepts a trailing mask and drops it
 * before calling the launcher. Casts happen only at invocation, so a value of the wrong type for a
 * kind fails with ClassCastException there, not at construction.
 */
package app.ui.lambda

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleEventObserver
import app.binding.ExtraContentBinding
import app.callbacks3.ContentLambda
import app.compose.ItemLambda
import app.compose.ListItemLambda
import app.composition.ComposableLambda
import app.coroutines.CoroutineLauncher
import app.coroutines2.ApiCallCoroutine
import app.coroutines4.FavoriteGroupDefaults
import app.coroutines4.FavoriteGroupUiState
import app.coroutines4.FavoriteGroupViewModel
import androidx.compose.foundation.lazy.LazyListScope
import app.webview.BasicWebViewLauncher
import app.navigation5.NavActionCallback
import app.theme.Dimens
import app.search.state.ToursViewModel as PositionHandler
import app.ratings.ItemMapper
import androidx.compose.runtime.State
import app.coroutines.LaunchScope
import app.ui2.availabilityColor
import app.ui2.availabilityIcon
import app.zentenix.state.SearchViewModel as LocationTracker
import app.bridenia.TripPreferencesUiState
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.activities.permit.detail.PermitDetailsFragment
import com.seltalor.r1smobile.activities.permit.v2.detail.PermitDetailsComposeActivity
import com.seltalor.r1smobile.activities.search.map.SearchResultsMapFragment
import com.seltalor.r1smobile.activities.search.suggestions.SearchSuggestComposeActivity
import com.seltalor.r1smobile.activities.torsatia.selection.TorsaTiaTourSelectionActivity as TourSelectionActivity
import com.seltalor.r1smobile.model.SearchResultItemData
import com.seltalor.r1smobile.model.Venue as VenueModel
import com.seltalor.r1smobile.utilities.deeplink.NavigationLinkManager
import com.seltalor.r1smobile.utilities.takeIfSafe
import com.mapbox.geojson.Feature
import kotlin.jvm.internal.Ref

/**
 * Lambda body selected by [kind].
 */
class CaseLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int,
) : (Any?) -> Any? {
    /**
     * Most kinds return Unit; kind 0 returns the DisposeAction, kind 3 returns a four-element
     * list, and kind 7 returns whatever handleIntentOrCallback returns.
     */
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val lifecycleOwner = first as LifecycleOwner
                val onSuccess = second as Lifecycle.Event
                val resultHolder = third as State<*>
                // The lambda is read from the State each time the event fires rather than captured
                // once, so the latest value held in resultHolder is the one that runs; events
                // other than onSuccess are ignored.
                val isProvider = LifecycleEventObserver { _, event -> if (event == onSuccess) (resultHolder.value as () -> Unit)() }

                // A lifecycle observer added late is still sent the events up to the owner's
                // current state, so if onSuccess has already passed, the callback fires during
                // this call.
                lifecycleOwner.lifecycle.addObserver(isProvider)

                // The result carries both the owner and the observer that was just registered,
                // tagged with kind 0.
                val isSearchInitialized = DisposeAction(0, lifecycleOwner, isProvider)

                isSearchInitialized
            }
            1 -> {
                val searchViewModel = first as TripPreferencesUiState
                val objectRef = second as Function2<*, *, *>
                val parkSearchResultObjectRef = third as Function2<*, *, *>
                val a = p1 as LazyListScope
                // Emits one lazy item per section with a null key, so item identity follows
                // position. The ItemLambda fills the contentType slot, and the ComposableLambda
                // wraps the per-item body built from the sections and both callbacks.
                a.items(
                    searchViewModel.sections.size,
                    null,
                    ItemLambda(2, searchViewModel.sections),
                    ComposableLambda(
                        ListItemLambda(
                            searchViewModel.sections,
                            objectRef, parkSearchResultObjectRef, 1,
                        ),
                        -632812321,
                        true,
                    ),
                )

                Unit
            }
            2 -> {
                val permitId = first as String
                val permitDetailsFragment = second as PermitDetailsFragment
                val nad83 = third as Location
                val token = p1 as String
                // The id is interpolated as is, for example permitId 42 gives
                // /permits/mobile/redirector?permitId=42.
                val permitTitle = "/permits/mobile/redirector?permitId=$permitId"

                // The facility-id argument comes from the fragment's own permitId property, not
                // from the permitId captured in first; kind 4 passes the captured one instead.
                val dataId = permitDetailsFragment.permitId

                // launch the new web view
                val ctx = permitDetailsFragment.activity.takeIfSafe()
                // When takeIfSafe yields null, no web view opens, but the button and refresh
                // resets below still run.
                if (ctx != null) {
                    BasicWebViewLauncher.open(
                        ctx,
                        permitTitle,
                        ctx.getString(R.string.title_booking_site_pass),
                        false,
                        dataId,
                        token,
                        nad83,
                        false,
                        false,
                        null,
                        ctx.getString(R.string.permit_booking_title),
                        1039496,
                    )
                }

                // re-enable the button
                val binding = permitDetailsFragment.binding
                // The binding is read and null-checked separately for each reset, so a fragment
                // without a bound view skips both without error.
                if (binding != null) {
                    (binding.titleText as Button).isEnabled = true
                }

                // reset the swipe refresh view
                val binding1 = permitDetailsFragment.binding
                if (binding1 != null) {
                    (binding1.extraContent as ExtraContentBinding).refreshLayout.isRefreshing = false
                }
                Unit
            }
            3 -> {
                // The list is mutated before the result is built, so the list placed in the result
                // already ends with second.
                val backStackEntry = first as MutableList<Any?>
                val screenContent1 = second
                val screenContent = third
                backStackEntry.add(screenContent1)
                // The result is ordered third, second, the mutated list, then the Int 1; for
                // example first [a], second b and third c give [c, b, [a, b], 1].
                val navigation = listOf(
                    screenContent, screenContent1,
                    backStackEntry,
                    1,
                )
                navigation
            }
            4 -> {
                val permitId = first as String
                val permitDetailsFragment = second as PermitDetailsComposeActivity
                val nad83 = third as Location
                val token = p1 as String
                val permitTitle = "/permits/mobile/redirector?permitId=$permitId"

                // launch the new web view
                BasicWebViewLauncher.open(
                    permitDetailsFragment,
                    permitTitle,
                    permitDetailsFragment.getString(R.string.title_booking_site_pass),
                    false,
                    permitId,
                    token,
                    nad83,
                    false,
                    false,
                    null,
                    permitDetailsFragment.getString(R.string.permit_booking_title),
                    1039496,
                )

                // reset the loading view
                val data = permitDetailsFragment.viewModel
                // The booking flag is cleared as soon as the open call returns, whatever the web
                // view does afterwards.
                data.setBookingInProgress(false)

                Unit
            }
            5 -> {
                val dialogNavigator = first
                val isSearchInitialized = second as Fragment
                val screenContent = third
                val owner = p1 as LifecycleOwner?
                val dialogNavigator1 = dialogNavigator
                val isNavDestinationActive =
                    false
                if (owner != null && !isNavDestinationActive) {
                    // The observer is added only when p1 is a non-null owner and the fragment's
                    // view lifecycle is at least CREATED. Reading viewLifecycleOwner throws
                    // IllegalStateException if the fragment has no view.
                    val lifecycle = isSearchInitialized.viewLifecycleOwner.lifecycle
                    if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                        lifecycle.addObserver(
                            screenContent as LifecycleObserver
                        )
                    }
                }

                Unit
            }
            6 -> {
                val isFeatureSelected = first as Ref.BooleanRef
                val searchResultsMapFragment = second as SearchResultsMapFragment
                val layerId = third as String
                val features = p1 as List<Feature>
                // The prior flag is saved so that a miss leaves it unchanged. Only a non-empty hit
                // on one of the six named layers sets it to true, and nothing in this branch sets
                // it to false.
                val wasFeatureSelected = isFeatureSelected.element
                when (layerId) {
                    "available-circles", "available-symbols", "available-selected-source" -> {
                        if (features.isNotEmpty()) {
                            // Only the first hit feature is selected. The boolean is true for the
                            // available layers and false for the unavailable ones.
                            searchResultsMapFragment.selectFeature(
                                features.first(),
                                true
                            )
                            isFeatureSelected.element = true
                        } else {
                            isFeatureSelected.element = wasFeatureSelected
                        }
                    }
                    "unavailable-symbols", "unavailable-circles", "unavailable-selected-source" -> {
                        if (features.isNotEmpty()) {
                            searchResultsMapFragment.selectFeature(
                                features.first(),
                                false
                            )
                            isFeatureSelected.element = true
                        } else {
                            isFeatureSelected.element = wasFeatureSelected
                        }
                    }
                    else -> {
                        isFeatureSelected.element = wasFeatureSelected
                    }
                }

                Unit
            }
            7 -> {
                // Generic type arguments are erased, so the Function1 cast succeeds for any
                // one-argument function. A null argument reaches handleIntentOrCallback as a null
                // Boolean.
                NavigationLinkManager.handleIntentOrCallback(
                    first as NavigationLinkManager, second as Intent,
                    third
                            as Function1<Any, Unit>,
                    p1
                            as Boolean?
                )
            }
            8 -> {
                val activity = first as Activity
                val suggestion = second as SearchResultItemData
                // A null parkPassId is passed on as an empty string in the guest-login-token slot.
                val parkPassId = third as String?
                val token = p1 as String
                // first must actually be a SearchSuggestComposeActivity, not just any Activity, or
                // this cast throws.
                val suggestActivity = activity as SearchSuggestComposeActivity
                // The path carries the suggestion's parkPassFacilityId, for example 7 gives
                // /sitepass/7. No facility id or location is sent, and the cart timer banner flag
                // is fixed to true.
                val permitTitle = "/sitepass/${suggestion.parkPassFacilityId}"

                // launch the new web view
                BasicWebViewLauncher.open(
                    suggestActivity,
                    permitTitle,
                    suggestActivity.getString(R.string.site_pass_label),
                    false,
                    null,
                    token,
                    null,
                    false,
                    true,
                    parkPassId ?: "",
                    null,
                    2090744,
                )

                Unit
            }
            9 -> {
                val items = first as List<Any?>
                val objectRef = second as Function1<Any, Unit>
                val saveContext = third as Dimens

                val a = p1 as LazyListScope
                // Follows the same lazy-item pattern as kind 1, with positional identity. The item
                // list, the one-argument callback and the Dimens value go to the per-item body.
                a.items(
                    items.size,
                    null,
                    ItemLambda(11, items),
                    ComposableLambda(
                        ListItemLambda(
                            items,
                            objectRef,
                            saveContext, 4,
                        ),
                        -632812321,
                        true,
                    ),
                )

                Unit
            }
            10 -> {
                val activity = first as TourSelectionActivity
                // The flag is read when the token arrives, so a change made after construction
                // still decides whether the cart timer banner shows.
                val showCartTimerBanner = second as Ref.BooleanRef
                val url = third as String
                // A null facility on the activity passes a null facility id to the launcher.
                val recaptchaToken = p1 as String

                // launch the basic web view
                BasicWebViewLauncher.open(
                    activity,
                    url,
                    activity.getString(R.string.tour_select_link),
                    false,
                    activity.facility?.facilityId,
                    recaptchaToken,
                    null,
                    false,
                    showCartTimerBanner.element,
                    activity.placeholderText,
                    activity.getString(R.string.camping_tour_title),
                    1033864,
                )

                Unit
            }
            11 -> {
                val tracker = first as LocationTracker
                val positionHandler = second as PositionHandler
                val scope = third as LaunchScope
                // With a location, the tracker gets it first and the position handler second. With
                // null, neither is called directly, and a coroutine holding both is launched in
                // scope instead.
                val location = p1 as Location?
                if (location != null) {
                    tracker.onLocationReceived(location)
                    positionHandler.onLocationReceived(location)
                } else {
                    CoroutineLauncher.launch(
                        scope, null, 0,
                        ApiCallCoroutine(tracker, positionHandler, null, 25), 3,
                    )
                }
                Unit
            }
            12 -> {
                val fetchCallback = first as NavActionCallback
                val viewModel = second as FavoriteGroupViewModel
                val activity = third as FragmentActivity
                val it = p1 as Boolean
                // A true argument runs the navigation callback; a false one passes the activity to
                // refreshDateLabel.
                if (it) {
                    fetchCallback.invoke()
                } else {
                    viewModel.refreshDateLabel(activity)
                }

                Unit
            }
            13 -> {
                val uiState = first as FavoriteGroupUiState
                val objectRef = second as Function1<String, Unit>
                val favoriteGroupUiState = third as Function2<VenueModel, Boolean, Unit>
                val listScope = p1 as LazyListScope
                val favorites = uiState.filteredResults

                // Each favorite is keyed by ItemMapper(27). The !! throws NullPointerException if
                // the mapper returns null for an item, and duplicate keys make the lazy list
                // throw.
                listScope.items(
                    favorites.size,
                    { index: Int -> ItemMapper(27)(favorites[index])!! },
                    ItemLambda(15, favorites),
                    ComposableLambda(
                        ContentLambda(favorites, objectRef, uiState, favoriteGroupUiState, 2),
                        -632812321,
                        true,
                    ),
                )
                // The trailing item is appended after all favorites, so it is still emitted, and
                // stays last, when the filtered list is empty.
                listScope.item(null, null, FavoriteGroupDefaults.trailingItem)

                Unit
            }
            else -> {
                // Any kind outside 0 to 13 lands here, including negative values.
                val displayText = first as String
                val context = second as Context
                val venue = third as VenueModel
                val textView = p1 as TextView

                textView.text = displayText
                // The text color and the background both come from the same context and venue, so
                // they change together with the venue's availability.
                val availabilityColor: Int = availabilityColor(context, venue)
                textView.setTextColor(availabilityColor)
                textView.setBackground(availabilityIcon(context, venue))

                Unit
            }
        }
    }
}

/** The launcher's call with the default-argument mask that the callers above still pass. */
private fun BasicWebViewLauncher.open(
    activity: Any?, url: String, title: String?, doLogin: Boolean, facilityId: String?, recaptchaToken: String?,
    location: Location?, allowFacilityPages: Boolean, showCartTimerBanner: Boolean, guestLoginToken: String?,
    screenName: String?, mask: Int,
) = open(activity, url, title, doLogin, facilityId, recaptchaToken, location, allowFacilityPages, showCartTimerBanner,
    guestLoginToken, screenName)
