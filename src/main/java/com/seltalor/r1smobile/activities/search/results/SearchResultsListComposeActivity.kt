/*
 * Shows the search results list and keeps it current. In onCreate it gets
 * AccountRecoveryViewModel, gives it the application context and a label for each filter in seven
 * filter groups, and starts LoadingToggleCoroutine in the view model's scope. The view model is
 * refreshed on every resume and when a result with request code 111 arrives. composeContent
 * collects the view model's state flows and passes the current values, together with the view
 * model and this activity, to LoginNavigation inside TourComposables.MiraVan.
 */
package com.seltalor.r1smobile.activities.search.results

import android.content.Intent
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import base.CardItem
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.utilities.FiltersConstants
import com.seltalor.r1smobile.utilities.trackScreen
import kotlinx.coroutines.launch
import app.navigation4.AccountDetailsModel
import app.search.compose.AccountRecoveryViewModel
import app.search.compose.LoadingToggleCoroutine
import searchresults.LoginNavigation
import app.ui2.TourComposables

class SearchResultsListComposeActivity : CardItem(0) {

    /**
     * Only results that carry this code cause a refresh; results with any other code are still
     * passed to super but are otherwise ignored.
     */
    private val requestCode = 111

    private lateinit var viewModel: AccountRecoveryViewModel

    // @param  savedInstanceState If the activity is being re-initialized after
    // previously being shut down then this Bundle contains the data it most
    // recently supplied in [.onSaveInstanceState].
    // Note: Otherwise it is null.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this)[AccountRecoveryViewModel::class.java]
        // The application context is used because the view model can outlive this activity
        // instance across recreation.
        viewModel.context = applicationContext

        // LinkedHashMap keeps insertion order, so labels iterate in the group order listed below.
        // A filter that appears in two groups keeps its first position but takes the later group's
        // text.
        viewModel.filterLabels = LinkedHashMap()
        for (filterGroup in arrayOf(
            FiltersConstants.CAMPSITE_FILTER_GROUP,
            FiltersConstants.AMENITIES_FILTERS_GROUP,
            FiltersConstants.ALLOWABLE_FILTER_GROUP,
            FiltersConstants.ELECTRICAL_FILTERS_GROUP,
            FiltersConstants.AVAILABILITY_FILTER_GROUP,
            FiltersConstants.BOOKING_FILTERS_GROUP,
            FiltersConstants.AGENCY_FEDERAL_FILTER_GROUP
        )) {
            for (filter in filterGroup.filters) {
                // A filter with null text still gets an entry, mapped to an empty label, so every
                // filter in these groups has a key.
                viewModel.filterLabels[filter] = filter.text ?: ""
            }
        }

        // The coroutine runs in viewModelScope, so it is cancelled when the view model is cleared,
        // not when the activity stops.
        viewModel.viewModelScope.launch {
            LoadingToggleCoroutine(viewModel)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)                         // Check which request we're responding to
        if (requestCode == this.requestCode) {
            viewModel.refresh()
        }
    }

    // Called after [.onRestoreInstanceState],
    // [.onRestart], or [.onPause], for your activity
    // to start interacting with the user.
    override fun onResume() {
        super.onResume()
        this.trackScreen(getString(R.string.res_activity_search_results))
        // This refresh runs each time the screen comes back to the foreground, including after
        // returning from another activity.
        viewModel.refresh()
    }

    @Composable
    override fun composeContent() {
        // Each collectAsState read makes this content recompose whenever that flow emits a new
        // value.
        val isLoading by viewModel.isLoading.collectAsState()
        val isLoggedIn by viewModel.isLoggedIn.collectAsState()

        val campName by viewModel.campName.collectAsState()
        val campId by viewModel.campId.collectAsState()
        val address by viewModel.address.collectAsState()

        val seasonalAvailability by viewModel.seasonalAvailability.collectAsState()

        val error by viewModel.error.collectAsState()
        val status by viewModel.status.collectAsState()

        val urlText by viewModel.urlText.collectAsState()

        val searchResults by viewModel.searchResults.collectAsState()
        val appliedFilters by viewModel.appliedFilters.collectAsState()
        val sortOption by viewModel.sortOption.collectAsState()

        TourComposables.MiraVan(
            screenTitle = AccountDetailsModel.HOME,
            preFloatHeight = preFloatHeight(),
        ) {
            LoginNavigation(
                viewModel,
                isLoading = isLoading,
                isLoggedIn = isLoggedIn,
                campName = campName,
                campId = campId,
                address = address,
                seasonAvailability = seasonalAvailability,
                error = error,
                status = status,
                urlText = urlText,
                searchResults = searchResults,
                appliedFilters = appliedFilters,
                sortOption = sortOption,
                activity = this@SearchResultsListComposeActivity
            )
        }
    }
}
