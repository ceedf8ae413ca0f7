/*
 * Turns the inputs of the suggestion screen (a location fix, a tapped suggestion or typed text)
 * into an action on the activity. Locations and text are wrapped in a new SearchSuggestItemData
 * and handed to applySuggestion. A tapped item of a supported entity type with an id is turned
 * into a saved SearchRequestData, and its screen is opened through IntentFactory. ActivityAction
 * creates mode 0 as the callback for LocationHandler.
 */
package app.search.suggest

import android.location.Location
import com.seltalor.r1smobile.activities.search.suggestions.SearchSuggestComposeActivity
import com.seltalor.r1smobile.api.searchAPI
import com.seltalor.r1smobile.model.SearchRequestData
import com.seltalor.r1smobile.model.SearchResultItemData
import com.seltalor.r1smobile.model.SearchSuggestItemData
import com.seltalor.r1smobile.utilities.startActivityAnimated
import app.search.ui2.IntentFactory
import webview.BasicWebViewLauncher
import com.seltalor.r1smobile.R

/**
 * Mode 0 handles a located position, mode 1 a tapped suggestion and any other
 * mode a submitted search text.
 */
class SuggestionClickHandler(
    private val activity: SearchSuggestComposeActivity,
    private val mode: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                // A null location ends the call without applying anything.
                val location = value as Location?
                if (location != null) {
                    val data = SearchSuggestItemData()
                    // Coordinates are stored as decimal strings, for example 47.25 becomes
                    // "47.25".
                    data.lat = location.latitude.toString()
                    data.lng = location.longitude.toString()
                    activity.applySuggestion(data)
                }
            }
            1 -> {
                val item = value as SearchSuggestItemData
                // The type flags and ids are read from this converted copy. The tour rewrite below
                // changes only the copy, never item.
                val resultItem = SearchResultItemData(item)

                // This id is checked before the generic entity branch, so this campground never
                // reaches IntentFactory.
                if (resultItem.isCampground && resultItem.entityId == "10004152") {
                    // This campground opens in the web view instead of the native details screen.
                    BasicWebViewLauncher.launch(
                        activity,
                        "/camping/campgrounds/10004152",
                        activity.getString(R.string.search_suggestion_campground_title),
                        true, null, null, null, true, false, null, null
                    )
                } else if (
                    !item.entityId.isNullOrBlank() &&
                    (
                        resultItem.isCampground ||
                            resultItem.isTorsaTiaTour ||
                            resultItem.isTicketTour ||
                            resultItem.isTicketFacility ||
                            resultItem.isTorsaTiaFacility ||
                            resultItem.isActivityPass ||
                            resultItem.isSitePass ||
                            resultItem.isIAPPass ||
                            resultItem.isPermit ||
                            resultItem.isRecArea ||
                            resultItem.isVenueFacility
                        )
                ) {
                    // Tours open as their parent facility. For example, a ticket tour with
                    // parentId "P" becomes entityId "P" with entityType "ticketfacility", and its
                    // parent name and preview image are cleared.
                    if (resultItem.isTicketTour) {
                        resultItem.entityId = resultItem.parentId
                        resultItem.parentName = null
                        resultItem.previewImageUrl = null
                        resultItem.entityType = "ticketfacility"
                    } else if (resultItem.isTorsaTiaTour) {
                        resultItem.entityId = resultItem.parentId
                        resultItem.parentName = null
                        resultItem.previewImageUrl = null
                        resultItem.entityType = "torsatia"
                    }
                    // The request is built from the rewritten copy, so a tour is saved under its
                    // parent's id and type.
                    val request = SearchRequestData()
                    request.entityType = resultItem.entityType
                    request.entityId = resultItem.entityId
                    request.q = resultItem.name
                    // Two filter queries pin the search to this entity, for example
                    // "entity_id:123" and "entity_type:campground".
                    val filters = arrayListOf(
                        Pair("fq", "entity_id:${request.entityId}"),
                        Pair("fq", "entity_type:${request.entityType}")
                    )
                    // Any filters already on the new request are appended after those two. The
                    // keys are then dropped, leaving only the filter strings.
                    request.fq?.map { filters.add(Pair("fq", it)) }
                    request.fq = filters.map { it.second }
                    request.isDayUse = item.isDayUse()
                    request.parkPassFacilityId = resultItem.parkPassFacilityId
                    val api = searchAPI
                    // The request is saved through searchAPI before the intent is built.
                    api.saveSearchRequest(request)
                    val intent = IntentFactory.create(activity, resultItem)
                    // If IntentFactory returns null, no screen opens, although the request has
                    // already been saved.
                    intent?.let { activity.startActivityAnimated(it) }
                } else if (item.entityType != "header") {
                    activity.applySuggestion(item)
                }
            }
            else -> {
                // Typed text becomes a suggestion whose only set field is name.
                val searchText = value as String
                val data = SearchSuggestItemData()
                data.name = searchText
                activity.applySuggestion(data)
            }
        }
    }
}
