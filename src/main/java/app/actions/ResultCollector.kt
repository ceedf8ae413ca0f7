/*
 * Applies values from a Kotlin flow to screens and view models, with one integer `kind` per
 * instance choosing which branch of `emit` handles every emission. Each branch casts both `target`
 * and the value with `as`. Pairing a target with the wrong kind therefore throws a
 * ClassCastException on the first emission, not at construction. The work done varies by branch.
 * Some branches turn ticket responses into QR bitmaps and publish one copied UI state. Others fill
 * favorite-group and suggestion lists, build result cards and positional item lists, or split
 * search results into GeoJSON pins for two map sources. Kind 25 drives a month-by-month loop: each
 * emission updates the tour calendar and may request the next month.
 */
package app.actions

import com.mapbox.maps.extension.style.sources.getSource
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.snapshots.SnapshotStateList
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Build
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.activities.account.login.screens.setpassword.LoginSignupSetPasswordActivity
import com.seltalor.r1smobile.activities.jalmerel.notifications.AvailNotificationsComposeActivity
import com.seltalor.r1smobile.activities.camping.DayUseDatesActivity
import com.seltalor.r1smobile.activities.camping.campground.main.CampgroundMainActivity
import com.seltalor.r1smobile.activities.pass.ActivityPassActivity
import com.seltalor.r1smobile.activities.permit.tree.LorroVioLandingFragment
import com.seltalor.r1smobile.activities.permit.tree.search.SearchLorroVioActivity
import com.seltalor.r1smobile.activities.search.map.SearchResultsMapFragment
import com.seltalor.r1smobile.activities.search.suggestions.SearchSuggestComposeActivity
import com.seltalor.r1smobile.activities.tour.TourDatesActivity
import com.seltalor.r1smobile.api.accountAPI
import com.seltalor.r1smobile.api.configuration
import com.seltalor.r1smobile.api.ticketsAPI
import com.seltalor.r1smobile.model.AccountData
import com.seltalor.r1smobile.model.AccountTokenResponse
import com.seltalor.r1smobile.model.CampgroundAvailabilityData
import com.seltalor.r1smobile.model.FacilityMonthAvailabilityResponse
import com.seltalor.r1smobile.model.FavoriteGroupResponse
import com.seltalor.r1smobile.model.GetTicketsResponse
import com.seltalor.r1smobile.model.SearchResultData
import com.seltalor.r1smobile.model.SearchSuggestItemData
import com.seltalor.r1smobile.model.SearchSuggestResultData
import com.seltalor.r1smobile.model.cleanPendingItems
import com.seltalor.r1smobile.utilities.makeToast
import com.seltalor.r1smobile.utilities.startActivityAnimated
import com.seltalor.r1smobile.utilities.takeIfSafe
import com.seltalor.r1smobile.utilities.titleCased
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import com.mapbox.maps.MapboxLogger
import app.binding.SearchResultsMapBinding
import app.binding.LorroVioLandingFragmentBinding as TreePermitLandingBinding
import app.search.ui.DialogClickListener
import app.callbacks3.FavoriteGroupsLoaded
import app.callbacks3.FavoriteGroupsViewModel
import app.groups.GroupItem as FavoriteGroupItem
import java.util.Base64
import java.util.Calendar
import java.util.EnumMap
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.navigation.NavActionHandler
import app.password.PasswordError
import app.campground.detail.BaseCampgroundFragment
import app.search.compose.AvailabilityStatus
import searchmap.SearchMapStyleListener
import searchresults.CardSource
import searchresults.SearchResultCard
import searchresults.SearchResultCardAdapter
import app.search.suggest.SearchSuggestViewModel
import app.coroutines2.ViewTicketViewModel as TicketWalletViewModel
import app.coroutines2.ViewTicketViewModel as TicketsViewModel

/**
 * Flow collector shared by many screens; [kind] selects how an emitted value is applied to [target].
 */
class ResultCollector(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : FlowCollector<Any?> {

    /**
     * Binds a suggestion view model to kind 21, so each emitted value is read as a
     * SearchSuggestResultData and written into that view model's suggestion state.
     */
    constructor(
        viewModel: SearchSuggestViewModel,
        query: String,
    ) : this(viewModel, 21)

    /**
     * Runs for kind 23. Unlike kind 22, it accepts a null response and also publishes the first
     * ticket's wallet link. Tickets whose QR encoding throws are skipped, so qrBitmaps can hold
     * fewer entries than tickets, and their indexes then no longer line up.
     */
    private suspend fun prepareTicketPasses(value: Any?) {
        val d = value as GetTicketsResponse?
        val b = this.target as TicketWalletViewModel
        // A null response and a null ticket list both end up here as an empty list, which takes
        // the no-tickets path and returns before any state copy.
        val tickets = d?.tickets ?: emptyList()

        if (tickets.isEmpty()) {
            b.showNoTickets()
            return
        }

        // Render a QR bitmap for each ticket
        val qrBitmaps = mutableListOf<Bitmap>()
        for (ticket in tickets) {
            // Without a qrString the code encodes a fixed prefix plus the id; a ticketId of 42
            // gives "TIC|42".
            val qrContent = ticket.qrString ?: "TIC|${ticket.ticketId}"
            try {
                // A margin of 1 keeps a one-module quiet zone around the code instead of the
                // library's wider default.
                val hints = EnumMap<EncodeHintType, Any>(EncodeHintType::class.java)
                hints[EncodeHintType.MARGIN] = 1
                // The writer may return a matrix larger than the requested 190 by 190 when the
                // code does not divide evenly. So the real size is read back from the matrix, not
                // assumed.
                val bitMatrix = QRCodeWriter()
                    .encode(qrContent, BarcodeFormat.QR_CODE, 190, 190, hints)
                val qrW = bitMatrix.width
                val qrH = bitMatrix.height
                // The pixels are stored row by row at index y * qrW + x; with qrW 190, the pixel
                // at x 3, y 2 sits at index 383.
                val pixels = IntArray(qrW * qrH)
                for (y in 0 until qrH) {
                    for (x in 0 until qrW) {
                        // -0x1000000 is the signed Int form of opaque black (0xFF000000), and -1
                        // is opaque white (0xFFFFFFFF). Set modules become black and all others
                        // white.
                        pixels[y * qrW + x] = if (bitMatrix.get(x, y)) -0x1000000 else -1
                    }
                }
                qrBitmaps.add(
                    Bitmap.createBitmap(qrW, qrH, Bitmap.Config.ARGB_4444).apply {
                        // An offset of 0 and a stride of qrW read the array row by row; writing at
                        // 0,0 with width qrW and height qrH covers the whole bitmap.
                        setPixels(
                            pixels,
                            0,
                            qrW,
                            0,
                            0,
                            qrW,
                            qrH,
                        )
                    },
                )
            } catch (_: Exception) {
                // QR generation failed
            }
        }

        // The saved account is read only to build a fallback name, and only the first ticket's
        // holder name can make it unnecessary.
        val ticketAccount = accountAPI.getSavedAccountData()
        val nameFallback =
            "${ticketAccount?.firstName}".toString() + " " + "${ticketAccount?.lastName}".toString()
        // One holder name serves the whole list: the first ticket's name if present, else the
        // account's first and last name joined by a space.
        val holderName = tickets.firstOrNull()?.ticketHolderName ?: nameFallback
        // Index 0 matches the selectedIndex of 0 published below, so the image belongs to the
        // ticket shown first.
        val fUrl = b.getFacilityImageUrl(0, tickets)
        // Only the first ticket's wallet link is used, and it may be null.
        val googlePassLink = tickets.firstOrNull()?.googlePassLink

        // `update` applies the copy to the current state in one step, so collectors see loading
        // end and the new tickets, bitmaps and names arrive together.
        b.uiState.update {
            it.copy(
                isLoading = false,
                isRefreshing = false,
                tickets = tickets,
                qrBitmaps = qrBitmaps,
                holderName = holderName,
                facilityImageUrl = fUrl,
                selectedIndex = 0,
                googleWalletUrl = googlePassLink,
            )
        }
    }

    /**
     * Handles kind 26; the target must be an AvailNotificationsComposeActivity, or the cast
     * throws.
     */
    private suspend fun handleNotificationPermission(value: Any?) {
        val b = this.target as AvailNotificationsComposeActivity

    }

    /**
     * Handles kind 28. The value must be a non-null CampgroundAvailabilityData and the target a
     * DayUseDatesActivity, or a cast throws.
     */
    private suspend fun onCampgroundAvailability(value: Any?) {
        val d = value as CampgroundAvailabilityData
        val b = this.target as DayUseDatesActivity

        // Copying into a LinkedHashMap keeps the source map's iteration order, and a null map
        // becomes an empty one.
        val facilityAvailabilityMap = LinkedHashMap(d.cyravia ?: emptyMap())
    }

    /**
     * Handles kind 24 and can also be called directly. The primary group is kept apart and left
     * out of the displayed list. Other groups are ordered so those already holding the favorite
     * come first. Each group is marked selected when an existing favorite belongs to it. The
     * shared list and the UI state are then replaced.
     */
    suspend fun onFavoriteGroups(response: FavoriteGroupResponse) {
        val viewModel = this.target as FavoriteGroupsViewModel

        // Only the first group flagged primary is kept; with no such group, or a null result,
        // primaryGroup becomes null.
        viewModel.primaryGroup = response.result?.firstOrNull { it.isPrimary }
        // A null result leaves otherGroups null, which falls through to an empty sortedGroups and
        // an empty displayed list.
        val otherGroups = response.result?.filter { !it.isPrimary }
        // Membership is tested with `contains`, which compares by equality. The compareBy key is
        // false for groups holding the favorite, and false sorts before true. Because sortedWith
        // is stable, A(no), B(yes), C(no) becomes B, A, C.
        val favorite = viewModel.favorite
        // Groups that already hold the favorite come first
        val sortedGroups =
            otherGroups?.sortedWith(compareBy { group -> !group.favorites.contains(favorite) })
                ?: emptyList()
        // The view model keeps the sorted group objects, in the same order as the items built from
        // them.
        viewModel.groups = sortedGroups

        // A non-primary group with no favorites gets an empty image URL.
        val items =
            sortedGroups.map { group ->
                val firstFavorite = group.favorites.firstOrNull()
                // A new favorite never preselects a group. An existing one selects every group
                // whose favorites contain an equal entry.
                val selected =
                    !viewModel.isNewFavorite() && group.favorites.any { it == viewModel.favorite }
                if (!viewModel.isNewFavorite() && selected) {
                    // Groups without an id are recorded as "", the same id their list item
                    // carries.
                    viewModel.selectedGroupIds.add(group.groupId ?: "")
                }
                val groupId = group.groupId ?: ""
                val groupName = group.groupName ?: ""
                val imageUrl = firstFavorite?.let { viewModel.getFavoriteImageUrl(it) } ?: ""
                FavoriteGroupItem(groupId, groupName, imageUrl, selected)
            }

        // The items go into the view model's existing list through clear and addAll. Observers of
        // that list instance see its contents change rather than a new list.
        val allItems = ArrayList<FavoriteGroupItem>()
        allItems.addAll(items)
        viewModel.groupList.items.apply { clear(); addAll(allItems) }
        // The previous state is discarded entirely; the loaded state carries isNewFavorite and its
        // negation.
        viewModel.uiState.update {
            FavoriteGroupsLoaded(viewModel.isNewFavorite(), !viewModel.isNewFavorite())
        }
    }

    /**
     * Dispatches on the fixed kind. Any kind without its own branch falls to the empty else and
     * does nothing. Every cast assumes the caller paired this kind with the matching target and
     * value types.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            // Password set: navigate on
            0 -> {
                // A null value passes the nullable cast but fails the type check, so it throws
                // NoWhenBranchMatchedException before the callback runs.
                val event = value as SetPasswordEvent?
                if (event !is SetPasswordEvent) throw NoWhenBranchMatchedException()
                (this.target as SetPasswordCallback).invoke()
            }

            // Pass code: stored Base64-encoded on the guest view model
            1 -> {
                // Kind 1 requires a non-null String and an ActivityPassActivity target; either
                // cast throws otherwise.
                val token = value as String
                val vm = (target as ActivityPassActivity).guestViewModel
            }

            // Tracks the interactions that are currently active
            2 -> {
                // Each ending interaction removes the exact start object it refers to, so the list
                // holds only interactions still in progress. For example, Press then Hover Enter
                // gives [press, enter]; a Release of that press leaves [enter].
                val o = value as Interaction
                @Suppress("UNCHECKED_CAST")
                val b = this.target as SnapshotStateList<Interaction>
                // Release and Cancel both remove their press. Interaction types not listed, such
                // as drags, leave the list unchanged.
                when (o) {
                    is HoverInteraction.Enter -> b.add(o)
                    is HoverInteraction.Exit -> b.remove(o.enter)
                    is FocusInteraction.Focus -> b.add(o)
                    is FocusInteraction.Unfocus -> b.remove(o.focus)
                    is PressInteraction.Press -> b.add(o)
                    is PressInteraction.Release -> b.remove(o.press)
                    is PressInteraction.Cancel -> b.remove(o.press)
                }
            }

            // Confirmation code received: open the set-password screen
            3 -> {
                // The target is cast as a nullable Activity, so a null target passes the cast.
                val activity = this.target as Activity?
                val intent =
                    Intent(
                        activity,
                        LoginSignupSetPasswordActivity::class.java,
                    )
            }

            // Account data for the profile screen
            4 -> {
                // A null value passes the nullable cast, leaving both ids null.
                val data = value as AccountData?
                val accountId = data?.accountId
                val profilePictureId = data?.profilePictureId
                // An id that is null, empty or only whitespace takes the else branch.
                if (profilePictureId != null && !profilePictureId.isBlank()) {
                } else {
                }
            }

            // New password saved: navigate on
            5 -> {
            }

            // Password confirmation check
            6 -> {
                // Only true counts as a match; false and null both take the else branch.
                val matched = value as Boolean?
                if (matched == true) {
                } else {
                }
            }

            // Password reset requested: navigate on
            7 -> {
            }

            // Verification code result
            8 -> {
            }

            // Registration result
            9 -> {
                // A null response passes the nullable cast and takes the else branch.
                val accountTokenResponse = value as AccountTokenResponse?
                if (accountTokenResponse != null) {
                } else {
                }
            }

            // Notification permission result
            10 -> {
                // The value must be a non-null Boolean. A null fragment target skips the icon
                // update through the safe call.
                val granted = value as Boolean
                (this.target as BaseCampgroundFragment?)?.updateFavoriteIcon(granted)
            }

            // Tree permit landing page results
            11 -> {
                // Kind 11 requires non-null results data and a LorroVioLandingFragment target.
                val resultsData = value as SearchResultData
                val fragment =
                    this.target as LorroVioLandingFragment
                val results = resultsData.results
                // With null results, the progress bar and list are left as they were, but the
                // refresh indicator below is still stopped.
                if (results != null) {
                    (fragment.binding as TreePermitLandingBinding?)?.content?.progressBar?.visibility = View.GONE
                    val itemList = ArrayList<SearchResultCard>()
                    for (item in results) {
                        // Only results flagged isLorroVio become cards; every other result is
                        // dropped from this list.
                        if (item.isLorroVio) {
                            // fragment.activity is passed as is, even if it is null at this point.
                            itemList.add(SearchResultCard(fragment.activity, item))
                        }
                    }
                    (fragment.binding as TreePermitLandingBinding?)?.content?.resultsList?.visibility =
                        View.VISIBLE
                    (fragment.binding as TreePermitLandingBinding?)?.content?.resultsList?.adapter =
                        SearchResultCardAdapter(
                            itemList,
                            fragment,
                        )
                }
                (fragment.binding as TreePermitLandingBinding?)?.content?.swipeRefresh?.isRefreshing = false
            }

            // Pending belbenor items
            12 -> {
                @Suppress("UNCHECKED_CAST")
                val items = value as List<Nothing>
            }

            // Tree permit search results
            13 -> {
                // Kind 13 requires non-null results data and a SearchLorroVioActivity target.
                val resultsData = value as SearchResultData
                val activity =
                    this.target as SearchLorroVioActivity
            }

            // Tree permit results mapped to list items
            14 -> {
                // Kind 14 reduces each tree permit result to a positional list. Readers depend on
                // this order: id, type, name, parent or sub-label, image, rating, rating count.
                // Null results give an empty list through orEmpty.
                val resultsData = value as SearchResultData
                val items =
                    resultsData.results
                        ?.filter {
                            it.isLorroVio
                        }?.map {
                            // Missing strings become "", a missing rating 0f and a missing count
                            // 0. The parent name falls back to subLabel, and the image URL may
                            // stay null.
                            listOf(
                                it.entityId ?: "",
                                it.entityType ?: "",
                                it.name ?: "",
                                it.parentName ?: it.subLabel,
                                it.previewImageUrl,
                                it.averageRating ?: 0f,
                                it.numberOfRatings ?: 0,
                            )
                        }.orEmpty()
            }

            // Tree permit browse results
            15 -> {
                val resultsData = value as SearchResultData
            }

            // Result count for the search filters
            16 -> {
                // Kind 16 turns the result count into the label for the filter button.
                val resultsData = value as SearchResultData
                // Permits are counted only when they are shown
                val results =
                    resultsData.results
                        ?.filter {
                            // Non-permit results are always counted; permit results count only
                            // while SHOW_PERMITS is true.
                            !it.isPermit || configuration.SHOW_PERMITS
                        }
                // Null results count as 0.
                val count = results?.size ?: 0
                val countLabel =
                    when {
                        // For example: 0 gives "No Results", 100 gives "Show 100 Results", 101
                        // gives "Show 100+ Results", and 1 gives "Show 1 Results".
                        count == 0 -> "No Results"
                        count > 100 -> "Show 100+ Results"
                        else -> "Show $count Results"
                    }


            }

            // Search results on the map
            17 -> {
                // Kind 17 runs in this order. It loads the style once, then rebuilds the
                // fragment's available and unavailable feature lists. It pushes each list to its
                // GeoJSON source if the style has one, then rebuilds the result cards and updates
                // the availability chip.
                val resultsData = value as SearchResultData
                val b = this.target as SearchResultsMapFragment
                val unavailableFeatures = b.unavailableFeatures
                val availableFeatures = b.availableFeatures
                // Load the map style when the first results arrive
                if (!b.isStyleLoaded) {
                    // The flag is set before loading, so later emissions never reload the style.
                    // If mapboxMap is null, the flag is still set and this path never loads a
                    // style.
                    b.isStyleLoaded = true
                    val map = b.mapboxMap
                    val styleUrl = "mapbox://styles/example-account/example-style"
                    // Style loading is asynchronous. On the first emission the source lookups
                    // below can find no style and skip their update. The listener is handed this
                    // same resultsData.
                    map?.loadStyle(
                        styleUrl,
                        SearchMapStyleListener(b, resultsData),
                    )
                }
                // The lists belong to the fragment and are reused, so clearing them keeps earlier
                // results from piling up across emissions.
                availableFeatures.clear()
                unavailableFeatures.clear()

                // Build a feature for each result with a location
                val resultsList = resultsData.results ?: emptyList()
                for (item in resultsList) {
                    // A missing or unparsable coordinate becomes 0.0. For example, latitude "37.5"
                    // with longitude "abc" gives lng 0.0.
                    val lat = item.latitude?.toDoubleOrNull() ?: 0.0
                    val lng = item.longitude?.toDoubleOrNull() ?: 0.0
                    // Any zero coordinate skips the result, so it gets no pin. This also applies
                    // to a real position on the equator or the prime meridian.
                    if (lat == 0.0 || lng == 0.0) continue

                    // Point.fromLngLat takes longitude first, the reverse of the lat, lng order
                    // used above.
                    val feature =
                        Feature.fromGeometry(Point.fromLngLat(lng, lat))

                    feature.addNumberProperty("lat", lat)
                    feature.addNumberProperty("lng", lng)
                    // The name is title-cased; a null name gives a null property.
                    feature.addStringProperty("name", item.name?.titleCased())
                    feature.addStringProperty("entityId", item.entityId)

                    // This is a var because only the day-use branch overrides it.
                    var entityTypeTag: String? = item.entityType

                    // Determine pin icons based on entity type
                    val iconName: String
                    val iconSelected: String
                    val iconDisabled: String
                    // The checks run in a fixed order, and an item matching several flags takes
                    // the first matching branch. Anything matching none of them gets the camping
                    // pin.
                    if (item.isTicketFacility || item.isTorsaTiaFacility) {
                        iconName = "ticket-facility-pin"
                        iconSelected = "ticket-facility-pin-active"
                        iconDisabled = "ticket-facility-pin-disabled"
                    } else if (item.isRecArea) {
                        iconName = "rec-area-pin"
                        iconSelected = "rec-area-pin_active"
                        iconDisabled = "rec-area-pin_disabled"
                    } else if (item.isActivityPass) {
                        iconName = "passes-pin"
                        iconSelected = "passes-pin-active"
                        iconDisabled = "passes-pin-disabled"
                    } else if (item.isPermit) {
                        iconName = "permits-pin"
                        iconSelected = "permits-pin-active"
                        iconDisabled = "permits-pin-disabled"
                    } else if (item.isVenue || item.isVenueFacility) {
                        // Tags are tried in a fixed order, and the first one found wins. A venue
                        // tagged both "hunting" and "wedding-ceremony" gets the wedding pin. Null
                        // tags fail every test and get the "other" pin.
                        val tags = item.venueTags
                        if (tags?.contains("wedding-ceremony") == true) {
                            iconName = "venue-wedding-pin"
                            iconSelected = "venue-wedding-pin-active"
                            iconDisabled = "venue-wedding-pin-disabled"
                        } else if (tags?.contains("small-gathering") == true) {
                            iconName = "venue-small-gathering-pin"
                            iconSelected = "venue-small-gathering-pin-active"
                            iconDisabled = "venue-small-gathering-pin-disabled"
                        } else if (tags?.contains("shooting") == true) {
                            iconName = "venue-shooting-pin"
                            iconSelected = "venue-shooting-pin-active"
                            iconDisabled = "venue-shooting-pin-disabled"
                        } else if (tags?.contains("large-reception") == true) {
                            iconName = "venue-large-reception-pin"
                            iconSelected = "venue-large-reception-pin-active"
                            iconDisabled = "venue-large-reception-pin-disabled"
                        } else if (tags?.contains("hunting") == true) {
                            iconName = "venue-hunting-pin"
                            iconSelected = "venue-hunting-pin-active"
                            iconDisabled = "venue-hunting-pin-disabled"
                        } else if (tags?.contains("golfing") == true) {
                            iconName = "rec-icon-venue-golfing"
                            iconSelected = "venue-golfing-pin-active"
                            iconDisabled = "venue-golfing-pin-disabled"
                        } else if (tags?.contains("athletic-activity") == true) {
                            iconName = "venue-athletic-activity-pin"
                            iconSelected = "venue-athletic-activity-pin-active"
                            iconDisabled = "venue-athletic-activity-pin-disabled"
                        } else {
                            iconName = "venue-other-pin"
                            iconSelected = "venue-other-pin-active"
                            iconDisabled = "venue-other-pin-disabled"
                        }
                    } else if (item.isDayUse) {
                        iconName = "day-use-pin"
                        iconSelected = "day-use-pin-active"
                        iconDisabled = "day-use-pin-disabled"
                        // Day-use items are tagged "day_use" no matter what entityType they
                        // carried; every other branch keeps the item's own entityType, which may
                        // be null.
                        entityTypeTag = "day_use"
                    } else {
                        iconName = "camping-pin"
                        iconSelected = "camping-pin-active"
                        iconDisabled = "camping-pin-disabled"
                    }

                    // Each feature carries its normal, selected and disabled icon names side by
                    // side, so a pin's look can change by state without rebuilding the feature.
                    feature.addStringProperty("icon", iconName)
                    feature.addStringProperty("iconSelected", iconSelected)
                    feature.addStringProperty("iconDisabled", iconDisabled)
                    feature.addStringProperty("entityType", entityTypeTag)
                    // A missing availability, type or image URL is stored as "".
                    feature.addStringProperty("campgroundAvailability", item.availability ?: "")
                    feature.addStringProperty("type", item.type ?: "")
                    feature.addBooleanProperty("reservable", item.reservable)
                    feature.addStringProperty("previewImageUrl", item.previewImageUrl ?: "")

                    // This is an exact, case-sensitive match. "Unavailable" or a null availability
                    // puts the feature in the available list, unlike the case-insensitive check
                    // used for the results list.
                    if (item.availability == "unavailable") {
                        unavailableFeatures.add(feature)
                    } else {
                        availableFeatures.add(feature)
                    }
                }

                // Update sources
                val style = b.mapboxMap?.style
                val availableSource =
                    if (style != null) {
                        // A missing source, or one of another type, fails the `is` test. In either
                        // case a warning is logged and the update for this source is skipped.
                        val source = style.getSource("available-source")
                        if (source !is GeoJsonSource) {
                            MapboxLogger.logW(
                                "StyleSourcePlugin",
                                "Given sourceId = available-source is not requested type in getSourceAs.",
                            )
                            null
                        } else {
                            source
                        }
                    } else {
                        null
                    }
                // The source's data is replaced with the whole collection, so an empty list
                // removes all available pins.
                if (availableSource != null) {
                    val json = FeatureCollection.fromFeatures(availableFeatures).toJson()
                    availableSource.data(json)
                }

                // The same lookup is repeated for the unavailable source, with the same rules for
                // a missing style or source.
                val style1 = b.mapboxMap?.style
                val unavailableSource =
                    if (style1 != null) {
                        val source = style1.getSource("unavailable-source")
                        if (source !is GeoJsonSource) {
                            MapboxLogger.logW(
                                "StyleSourcePlugin",
                                "Given sourceId = unavailable-source is not requested type in getSourceAs.",
                            )
                            null
                        } else {
                            source
                        }
                    } else {
                        null
                    }
                // As with the available source, the new collection replaces all earlier
                // unavailable pins.
                if (unavailableSource != null) {
                    val json = FeatureCollection.fromFeatures(unavailableFeatures).toJson()
                    unavailableSource.data(json)
                }

                // Update Adapter
                val results = resultsData.results
                if (results != null) {
                    // Both the stored results and the cards list every result. That includes
                    // results without coordinates that got no pin, and permits whatever
                    // SHOW_PERMITS says.
                    b.searchResults = results
                    // The date filter counts only when both dates are set; a null searchRequest
                    // counts as no filter.
                    val hasDateFilter =
                        b.searchRequest?.startDate != null && b.searchRequest?.endDate != null

                    val binding = b.binding as SearchResultsMapBinding?
                    if (binding != null) {
                        val resultsView = binding.resultsList
                        val items =
                            results.map { item ->
                                SearchResultCard(
                                    b.activity,
                                    item,
                                    CardSource.MAP,
                                    hasDateFilter,
                                )
                            }
                        // A new adapter is created on every emission and replaces the previous
                        // one.
                        resultsView.adapter = SearchResultCardAdapter(items, b)
                    }
                }

                val binding = b.binding as SearchResultsMapBinding?
                if (binding != null) {
                    val context: Context? = b.activity
                    // statusText is the filterChipAvailability view; a null activity leaves its
                    // text null.
                    binding.statusText.text = context?.getString(R.string.no_sites_dates_selected)
                }
                (b.binding as SearchResultsMapBinding?)?.statusText?.isEnabled = true
                (b.binding as SearchResultsMapBinding?)?.statusText?.visibility = View.GONE
            }

            // Latest snapshot
            18 -> {
            }

            // Search results list
            19 -> {
                // Kind 19 builds one positional item per result for the results list, after the
                // same permit filter as the count label.
                val resultsData = value as SearchResultData
                val results =
                    resultsData.results
                        ?.filter {
                            !it.isPermit || configuration.SHOW_PERMITS
                        }
                // Results that are null, or empty after filtering, take the else branch.
                if (results != null && !results.isEmpty()) {
                    // A null, empty or whitespace-only location gives "Showing results". Otherwise
                    // a location such as "Lake Town" gives "Showing results near Lake Town".
                    val location = resultsData.location
                        if (location != null && !location.isBlank()) {
                            "Showing results near ${resultsData.location}"
                        } else {
                            "Showing results"
                        }
                    // Determine if date filter is active
                    val hasDateFilter: Boolean =
                        false
                    val uiItems =
                        results.map { item ->
                            val entityId = item.entityId ?: ""
                            val countLabelText = item.getCountLabelText("", true, true)
                            // A null priceRange leaves priceText null.
                            val priceText =
                                item.priceRange?.getPriceText(entityId != "10004152")?.toString()
                            // The lottery check is case-insensitive and runs first. Ticket
                            // lotteries, rec areas, passes, cyravia and permits get no status
                            // text at all. String.equals on a null availability returns false. So
                            // null availability without a date filter asks for dates; null
                            // availability with a date filter, or an empty string, ends as
                            // "Unavailable". An unrecognised non-empty value gets no text and
                            // None.
                            val (statusText, status) =
                                if (item.type.equals("CAMPING_LOTTERY", ignoreCase = true)) {
                                    Pair("Lottery", AvailabilityStatus.Lottery)
                                } else if (!ticketsAPI.isTicketLottery(item.entityId) &&
                                    !item.isRecArea &&
                                    !item.isActivityPass &&
                                    !item.isCampsite &&
                                    !item.isPermit
                                ) {
                                    if (item.availability == null && !hasDateFilter) {
                                        Pair("Set Dates for Availability", AvailabilityStatus.EnterDates)
                                    } else if (item.availability.equals("Available", ignoreCase = true)) {
                                        Pair("Available", AvailabilityStatus.Available)
                                    } else if (item.availability.equals("Partially Available", ignoreCase = true)) {
                                        Pair("Partially Available", AvailabilityStatus.PartiallyAvailable)
                                    } else if (item.availability.equals("Not Reservable", ignoreCase = true)) {
                                        Pair("First-Come, First-Served", AvailabilityStatus.Walkup)
                                    } else if (!item.availability.equals("Unavailable", ignoreCase = true) &&
                                        !item.availability.isNullOrEmpty()
                                    ) {
                                        Pair(null, AvailabilityStatus.None)
                                    } else {
                                        Pair("Unavailable", AvailabilityStatus.Unavailable)
                                    }
                                } else {
                                    Pair(null, AvailabilityStatus.None)
                                }

                            // There are 14 values in a fixed order that readers rely on. They are
                            // id, type, title-cased name, sub-label, count label, price, image and
                            // rating. Then come the rating count, status text, status, available
                            // dates, and the campground and campsite flags.
                            listOf(
                                entityId,
                                item.entityType ?: "",
                                item.name?.titleCased() ?: "",
                                item.subLabel,
                                countLabelText,
                                priceText,
                                item.previewImageUrl,
                                item.averageRating ?: 0f,
                                item.numberOfRatings ?: 0,
                                statusText,
                                status,
                                item.availableDates,
                                item.isCampground,
                                item.isCampsite,
                            )
                        }
                } else {
                }
            }

            // Search query: stored Base64-encoded
            20 -> {
                val query = value as String
                val activity = target as SearchSuggestComposeActivity
            }

            // Search suggestions, grouped under headers
            21 -> {
                // Kind 21 builds one flat list. Each non-empty group is preceded by a "header"
                // item, and reservable entities come before locations. For example, two entities
                // and no locations give [header, e1, e2].
                val data = value as SearchSuggestResultData
                val b = this.target as SearchSuggestViewModel
                val suggestions = ArrayList<SearchSuggestItemData>()
                if (!data.reservableEntities.isEmpty()) {
                    suggestions.add(
                        SearchSuggestItemData(
                            "Recreation Areas, Facilities, Campgrounds, Tours, Permits",
                            "",
                            "header",
                        ),
                    )
                    suggestions.addAll(data.reservableEntities)
                }
                if (!data.geoLocations.isEmpty()) {
                    suggestions.add(SearchSuggestItemData("Locations", "", "header"))
                    suggestions.addAll(data.geoLocations)
                }
                // When neither group has entries, the default suggestions are used instead of an
                // empty list.
                b._suggestions.value =
                    if (suggestions.isEmpty()) SearchSuggestViewModel.buildSuggestions() else suggestions
                // Suggestions are assigned before loading turns false, so an observer reacting to
                // the loading flag finds the new list already in place.
                b._isLoading.value = false
            }

            // Tickets with QR codes
            22 -> {
                // Kind 22 needs a non-null response, unlike kind 23. Its copy leaves
                // googleWalletUrl untouched, so the previous value stays.
                val response = value as GetTicketsResponse
                val b = this.target as TicketsViewModel
                val tickets = response.tickets ?: emptyList()

                if (tickets.isEmpty()) {
                    b.showNoTickets()
                } else {
                    // Render a QR bitmap for each ticket
                    val qrBitmaps = mutableListOf<Bitmap>()
                    for (ticket in tickets) {
                        val qrContent = ticket.qrString ?: "TIC|${ticket.ticketId}"
                        // A failed encoding yields null here and that ticket is skipped, so
                        // qrBitmaps can be shorter than tickets.
                        val bitmap: Bitmap? =
                            try {
                                val hints = EnumMap<EncodeHintType, Any>(EncodeHintType::class.java)
                                hints[EncodeHintType.MARGIN] = 1
                                val bitMatrix = QRCodeWriter()
                                    .encode(qrContent, BarcodeFormat.QR_CODE, 190, 190, hints)
                                val qrW = bitMatrix.width
                                val qrH = bitMatrix.height
                                val pixels = IntArray(qrW * qrH)
                                for (y in 0 until qrH) {
                                    for (x in 0 until qrW) {
                                        pixels[y * qrW + x] = if (bitMatrix.get(x, y)) -0x1000000 else -1
                                    }
                                }
                                Bitmap.createBitmap(qrW, qrH, Bitmap.Config.ARGB_4444).apply {
                                    setPixels(
                                        pixels,
                                        0,
                                        qrW,
                                        0,
                                        0,
                                        qrW,
                                        qrH,
                                    )
                                }
                            } catch (_: Exception) {
                                null
                            }
                        if (bitmap != null) {
                            qrBitmaps.add(bitmap)
                        }
                    }

                    // The holder name follows the same rule as in prepareTicketPasses: the first
                    // ticket's name, else the saved account's names.
                    val ticketAccount = accountAPI.getSavedAccountData()
                    val nameFallback =
                        "${ticketAccount?.firstName}".toString() + " " + "${ticketAccount?.lastName}".toString()
                    val holderName = tickets.firstOrNull()?.ticketHolderName ?: nameFallback
                    val fUrl = b.getFacilityImageUrl(0, tickets)

                    b.uiState.update {
                        it.copy(
                            isLoading = false,
                            isRefreshing = false,
                            tickets = tickets,
                            qrBitmaps = qrBitmaps,
                            holderName = holderName,
                            facilityImageUrl = fUrl,
                            selectedIndex = 0,
                        )
                    }
                }
            }

            // Kind 23 uses the variant that accepts a null response and sets the wallet link.
            23 -> prepareTicketPasses(value)

            // The value must be a non-null FavoriteGroupResponse, or the cast throws.
            24 -> onFavoriteGroups(value as FavoriteGroupResponse)

            // Tour availability for one month
            25 -> {
                // Kind 25 handles one month per emission and advances the activity's calendar by a
                // month.
                val response = value as FacilityMonthAvailabilityResponse
                val activity = this.target as TourDatesActivity
                // The month's days are merged into the activity's data; a null map is merged as an
                // empty one.
                activity.mergeAvailability(
                    response.facilityAvailabilitySummaryViewByLocalDate ?: LinkedHashMap(),
                )
                // The pending count is passed before it is incremented, so the first finished
                // month reports 0.
                activity.binding.calendar.setMonthFinishLoading(activity.pendingCount)
                activity.pendingCount++
                activity.calendar.add(Calendar.MONTH, 1)
                activity.loadedMonths++
                activity.refreshCalendarDates(activity.dateSelectionLocked)
                // The lock is cleared only after the refresh, so only this refresh sees the flag's
                // earlier value.
                activity.dateSelectionLocked = false
                // The calendar has already moved forward a month. While it is still before
                // batchEnd, the next month is requested, so months load one at a time. For
                // example, with the calendar now at March and batchEnd at June, requests go on
                // until the calendar reaches June.
                if (activity.calendar.time < activity.batchEnd.time) {
                    activity.requestAvailability()
                } else {
                    // Batch done: move its end four months on, at most to the last date
                    activity.isBatchComplete = true
                    // For example, a batch end in June moves to October. If maxDate falls in
                    // August, the batch end is capped at maxDate.
                    activity.batchEnd.add(Calendar.MONTH, 4)
                    if (activity.batchEnd.time > activity.maxDate) {
                        activity.batchEnd.time = activity.maxDate
                    }
                }
            }

            // Kind 26 goes to handleNotificationPermission, which needs an
            // AvailNotificationsComposeActivity target.
            26 -> handleNotificationPermission(value)

            27 -> {
                // Any Number is accepted and converted to Float; an Int 1 becomes 1.0f.
                val progress = (value as Number).toFloat()
            }

            // Kind 28 needs a non-null CampgroundAvailabilityData and a DayUseDatesActivity
            // target.
            28 -> onCampgroundAvailability(value)

            // Campground navigation
            else -> {
            }
        }
    }
}

/** The results map's card list. */
private val SearchResultsMapBinding.resultsList get() = recyclerResults

/** The results map's availability note (shown when no dates are selected). */
private val SearchResultsMapBinding.statusText get() = filterChipAvailability

/** The tree permit landing's result cards (the list view of its content layout). */
private val app.binding.LorroVioLandingContentBinding.resultsList: androidx.recyclerview.widget.RecyclerView?
    get() = root.findViewById(R.id.resultsList)
