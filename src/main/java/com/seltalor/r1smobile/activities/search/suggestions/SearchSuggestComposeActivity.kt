/*
 * Lets the user pick a search suggestion and turns that pick into a stored search before opening
 * the results list. onCreate reads the passedFilter and passedQueryFilter extras. applySuggestion
 * maps those extras to filters, fills searchAPI.latestSearchRequest from the chosen item and saves
 * it, then starts SearchResultsListComposeActivity. A result for request 291 that carries the
 * continue-as-guest flag sets guestContinued, and searchButtonClicked then opens the results list
 * once. The UI is ScreenLambda mode 11 inside TourComposables.MiraVan. The location permission
 * launcher hands a granted permission on to a mode 0 SuggestionClickHandler.
 */
package com.seltalor.r1smobile.activities.search.suggestions

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import com.seltalor.r1smobile.utilities.LocationHandler
import app.search.suggest.SuggestionClickHandler
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import base.CardItem
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.activities.search.results.SearchResultsListComposeActivity
import com.seltalor.r1smobile.api.searchAPI
import com.seltalor.r1smobile.model.SearchFilter
import com.seltalor.r1smobile.model.SearchFilterExpression
import com.seltalor.r1smobile.model.SearchSuggestItemData
import com.seltalor.r1smobile.utilities.FiltersConstants
import com.seltalor.r1smobile.utilities.startActivityAnimated
import com.seltalor.r1smobile.utilities.trackScreen
import kotlinx.coroutines.launch
import app.navigation4.AccountDetailsModel
import app.actions.ScreenLambda
import app.search.suggest.SearchSuggestViewModel
import app.ui2.TourComposables

class SearchSuggestComposeActivity : CardItem(0) {
    /**
     * This is only set in onCreate, so reading searchViewModel before onCreate throws.
     */
    private lateinit var viewModel: SearchSuggestViewModel

    @JvmField var passedFilterText = ""
    /**
     * This selects which type filters applySuggestion adds. A value that matches no branch adds
     * none.
     */
    private var passedFilter = ""
    private var passedQueryFilter = ""
    /**
     * This is set only by a guest-continue result and cleared by searchButtonClicked, so each such
     * result opens the results list at most once.
     */
    private var guestContinued: Boolean = false

    private val resultLauncher =
        registerForActivityResult(
            StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
            }
        }

    /** The view model, as the suggestions screen reads it. */
    val searchViewModel: SearchSuggestViewModel get() = viewModel

    // "Near me": once the permission is granted, the located position goes to the mode 0 click
    // handler, as when the permission was already there.
    val locationPermissionLauncher =
        registerForActivityResult(RequestPermission()) { granted ->
            if (granted) {
                LocationHandler.shared().ensureLocationReadyAndGet(this, SuggestionClickHandler(this, 0))
            }
        }

    // @param  savedInstanceState If the activity is being re-initialized after
    // previously being shut down then this Bundle contains the data it most
    // recently supplied in [.onSaveInstanceState].
    // Note: Otherwise it is null.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel = ViewModelProvider(this)[SearchSuggestViewModel::class.java]

        // A missing extra becomes an empty string, which matches no case in applySuggestion.
        passedFilter = intent?.getStringExtra("passedFilter") ?: ""
        passedQueryFilter = intent?.getStringExtra("passedQueryFilter") ?: ""
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)                         // Check which request we're responding to
        if (requestCode == 291) {
            if (data != null) {
                // The extra defaults to false, so a result without it does nothing.
                if (data.getBooleanExtra(
                        "RESULT_CODE_CONTINUE_AS_GUEST",
                        false
                    )
                ) {
                    guestContinued = true
                    // searchButtonClicked is a suspend function, so it runs in lifecycleScope,
                    // which is cancelled if the activity is destroyed first.
                    lifecycleScope.launch {
                        searchButtonClicked()
                    }
                }
            }
        }
    }

    private suspend fun searchButtonClicked() {
        if (guestContinued) {
            // The flag is cleared before the start, so a second call without a new guest result
            // does nothing.
            guestContinued = false

            // start activity results list
            val myIntent =
                Intent(this@SearchSuggestComposeActivity, SearchResultsListComposeActivity::class.java)

            // This starts the results list with a plain Intent and no extras, and it does not use
            // the animated start that applySuggestion uses.
            startActivity(myIntent)
        }
    }

    // Called after [.onRestoreInstanceState],
    // [.onRestart], or [.onPause], for your activity
    // to start interacting with the user.
    override fun onResume() {
        super.onResume()
        this.trackScreen(getString(R.string.res_activity_search_suggest))
    }

    @Composable
    override fun Content() {

        TourComposables.MiraVan(
            screenTitle = AccountDetailsModel.HOME,
            preFloatHeight = preFloatHeight(),
        ) {
            // The lambda is invoked directly with the current composer, so its content composes as
            // part of this Content call.
            ScreenLambda(this@SearchSuggestComposeActivity, 11).invoke(currentComposer, 0)
        }
    }

    fun applySuggestion(item: SearchSuggestItemData) {
        // apply item selection in terms of search results
        // update filters as needed
        val filters = mutableListOf<SearchFilter>()

        // The filter list is built from passedFilter alone. For example, "rv_trailer" adds two
        // filters, RV and trailer.
        when (passedFilter) {
            "tent" -> {
                // select tenting filter
                filters.add(FiltersConstants.FILTER_CAMPING_TYPE_TENT)
            }

            "rv_trailer" -> {
                filters.add(FiltersConstants.CAMPING_FILTER_EQUIP_RV)
                filters.add(FiltersConstants.CAMPING_FILTER_EQUIP_TRAILER)
            }

            "group" -> {
                filters.add(FiltersConstants.CAMPING_FILTER_GROUP_STANDARD)
                filters.add(FiltersConstants.CAMPING_FILTER_GROUP_AREA)
            }

            "shelter_cabin" -> {
                filters.add(FiltersConstants.CAMPING_FILTER_SHELTER)
                filters.add(FiltersConstants.CAMPING_FILTER_CABIN)
            }

            "cabin_lookout" -> {
                filters.add(FiltersConstants.CAMPING_FILTER_CABIN)
                filters.add(FiltersConstants.CAMPING_FILTER_LOOKOUT)
            }

            "inventory_type" -> {
                // Only "inventory_type" reads passedQueryFilter. The four known values map to
                // booking-type constants.
                when (passedQueryFilter) {
                    "campground" -> {
                        filters.add(FiltersConstants.FILTER_BOOKING_TYPE_CAMPING)
                    }

                    "tickets_tours" -> {
                        filters.add(FiltersConstants.FILTER_BOOKING_TYPE_TOURS)
                    }
                    "entrance_tickets" -> {
                        filters.add(FiltersConstants.FILTER_BOOKING_TYPE_ENTRY_TICKETS)
                    }

                    "vehiclepermit" -> {
                        filters.add(FiltersConstants.FILTER_BOOKING_TYPE_PERMITS)
                    }

                    else -> {
                        // Any other value becomes a raw filter on the entity_type attribute. For
                        // example, "xyz" yields an expression of "xyz" on entity_type.
                        filters.add(SearchFilter("entity_type", SearchFilterExpression(
                            attribute = "entity_type", filterExpression = passedQueryFilter  ),0) )
                    }
                }
            }
        }

        // filter campground type [fq]
        searchAPI.saveSearchFilters(filters)

        // The fields below are set on the object that latestSearchRequest returns.
        val searchRequest = searchAPI.latestSearchRequest

        searchRequest.q = item.name
        // use name, entityType, Id and lat, lng
        searchRequest.entityId = item.entityId
        searchRequest.entityType = item.entityType
        searchRequest.lat = item.lat
        searchRequest.lng = item.lng

        // baseSearchFilters is read after saveSearchFilters has run.
        searchRequest.fq = searchAPI.baseSearchFilters

        // start at first of all
        searchRequest.start = 0
        searchRequest.size = 105

        var calculatedSearchRequest = searchRequest

        // Filters are appended only when some were chosen. Otherwise the request is saved as it
        // stands.
        if (!filters.isEmpty()) {
            calculatedSearchRequest =
                searchAPI.appendSearchFilters(searchRequest, *filters.toTypedArray())
        }

        // The request is saved before the results activity is started.
        searchAPI.saveSearchRequest(calculatedSearchRequest)

        // start activity results list
        val myIntent = Intent(this, SearchResultsListComposeActivity::class.java)
        // Unlike the guest path, this start goes through startActivityAnimated.
        startActivityAnimated(this@SearchSuggestComposeActivity, myIntent)

    }

    companion object {
        const val defaultCode = 0
        const val DEFAULT_CODE = 0
    }
}
