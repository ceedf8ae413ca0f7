/*
 * Hosts the search filters screen in Compose, driven by a SearchFilterViewModel that keeps the
 * state. On a ViewModel's first use, onCreate seeds it from searchAPI.savedSearchFilters: number
 * values are matched by filter text, a selection map is built for every filter, and then number
 * filters are updated, the ready flag is set and a search runs. SearchFiltersContent collects the
 * ViewModel's state flows and passes them to SearchFiltersScreen, and every user callback except
 * back forwards to a ViewModel method.
 */
package com.seltalor.r1smobile.activities.search.filters

import app.base.BaseActivity

import screens.SearchFiltersScreen

import app.search.filters.SearchFilterViewModel

import android.os.Bundle

import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.search.compose.composed
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.lifecycle.ViewModelProvider

import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.api.searchAPI
import com.seltalor.r1smobile.utilities.FiltersConstants
import com.seltalor.r1smobile.utilities.trackScreen
import app.theme.ThemeProvider
import com.seltalor.r1smobile.utilities.isDarkSystemEnabled

class SearchFiltersComposeActivity : BaseActivity(0) {

    /**
     * Fallback for group size and vehicle length when a saved filter carries no numberValue.
     */
    private companion object { const val INITIAL_ZERO = 0 }

    /**
     * Assigned at the start of onCreate, before setContent, so SearchFiltersContent and Content
     * can read it safely.
     */
    lateinit var viewModel: SearchFilterViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ViewModelProvider scoped to this activity hands back the same instance after a
        // configuration change, so seeded and edited state survives recreation.
        viewModel = ViewModelProvider(this)[SearchFilterViewModel::class.java]

        // The ready flag stops a retained ViewModel from being re-seeded, which would overwrite
        // the user's edits and rerun the search.
        if (!viewModel.ready) {

            val saved = searchAPI.savedSearchFilters

            // Seed the number filters from the saved search filters
            for (saved in saved) {
                // The loop variable shadows the saved list. Texts not listed here leave the number
                // states unchanged, and tour duration falls back to 60 rather than zero.
                when (saved.text) {
                    "att_max_num_of_people" -> viewModel.groupSizeState.value = saved.numberValue ?: INITIAL_ZERO
                    "campsite_equipment_max_length" -> viewModel.vehicleState.value = saved.numberValue ?: INITIAL_ZERO
                    "tour_duration" -> viewModel.tourDurationState.value = saved.numberValue ?: 60
                }
            }

            // Every filter in every group gets an entry. It is true only when the saved list
            // contains an equal filter, so unselected filters are present as false and not left
            // out.
            val selected = mutableMapOf<String, Boolean>()
            viewModel.allFilters.flatMap { it.filters }.forEach { filter ->
                val key = viewModel.buildFilterKey(filter)
                selected[key] = saved.contains(filter)
                // Keeps a reverse lookup from key to filter. If two filters build the same key,
                // the later one wins in both maps.
                viewModel.filtersByKey[key] = filter
            }

            // Published only once the map is complete, so collectors never see a partial
            // selection.
            viewModel.selectedState.value = selected
            // Runs after the number states are seeded above, so it works from the saved values.
            // The search then runs once per ViewModel.
            viewModel.updateNumberFilters()
            viewModel.ready = true
            viewModel.runSearch()
        }

        setContent {
            ThemeProvider.applyTheme(isDarkSystemEnabled()) {
            SearchFiltersContent()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Called on every resume, not only on first creation.
        trackScreen(this, getString(R.string.activity_label_search_filters))
    }

    @Composable
    fun SearchFiltersContent() {
        // Each collectAsState subscription recomposes this function whenever its flow emits.
        val selected by viewModel.selectedFilters.collectAsState()
        val groupSize by viewModel.groupSize.collectAsState()
        val vehicle by viewModel.vehicleLength.collectAsState()
        val duration by viewModel.tourDuration.collectAsState()
        val saved by viewModel.savedPreferencesState.collectAsState()
        val buttonLabel by viewModel.buttonLabelState.collectAsState()
        val loading by viewModel.loadingState.collectAsState()
        val resultsVisible by viewModel.resultsVisibleState.collectAsState()
        val sort by viewModel.sortState.collectAsState()

        // remember builds this once per composition. Each category maps to (key, label) pairs
        // whose keys come from the same buildFilterKey used for the selection map. A null text
        // becomes an empty label.
        val filterItems = remember {
            val result = mutableMapOf<String, List<Pair<String, String>>>()
            mapOf(
                "booking_types" to FiltersConstants.BOOKING_FILTERS_GROUP,
                "camping_type" to FiltersConstants.CAMPING_FILTERS_GROUP,
                "electricity" to FiltersConstants.ELECTRICITY_FILTERS_GROUP,
                "amenities" to FiltersConstants.AMENITIES_FILTERS_GROUP,
                "electrical_hookup" to FiltersConstants.ELECTRICAL_FILTERS_GROUP,
                "key_characteristics" to FiltersConstants.CHARACTERISTICS_FILTER_GROUP,
                "recreation_site_type" to FiltersConstants.CAMPSITE_FILTER_GROUP,
                "allowable_equipment" to FiltersConstants.ALLOWABLE_FILTER_GROUP,
                "availability" to FiltersConstants.AVAILABILITY_FILTER_GROUP,
                "start_time" to FiltersConstants.TICKETS_FILTER_GROUP,
                "tour_types" to FiltersConstants.TOURS_FILTER_GROUP,
                "federal_agencies" to FiltersConstants.AGENCY_FEDERAL_FILTER_GROUP,
                "activities_nearby" to FiltersConstants.ACTIVITIES_NEARBY_FILTER_GROUP
            ).forEach { (label, group) ->
                result[label] = group.filters.map { filter ->
                    Pair(
                        viewModel.buildFilterKey(filter),
                        filter.text ?: ""
                    )
                }
            }
            result
        }

        // Back closes the activity. Viewing results and returning to search pass this activity to
        // the ViewModel.
        SearchFiltersScreen(
            selected = selected,
            groupSize = groupSize,
            vehicleLength = vehicle,
            tourDuration = duration,
            tourDurationLabel = run {
                // Reads the state value directly instead of the collected duration. With 90 the
                // division gives 1, which is shown as "1 hr"; 150 gives "2 hrs"; zero or less
                // gives "Any".
                val d = viewModel.tourDurationState.value
                if (d <= 0) "Any" else {
                    val h = d / 60
                    "$h ${if (h > 1) "hrs" else "hr"}"
                }
            },
            savedPreferences = saved,
            buttonLabel = buttonLabel,
            isLoading = loading,
            isResultsReturnedFromSearch = resultsVisible,
            sortResults = sort,
            filterItems = filterItems,
            onBackClicked = { finish() },
            onClearAllClicked = { viewModel.clearAll() },
            onFilterClick = { category, keyValue -> viewModel.toggleFilter(category, keyValue) },
            onGroupSizeIncreased = { viewModel.increaseGroupSize() },
            onGroupSizeDecreased = { viewModel.decreaseGroupSize() },
            onVehicleLengthIncreased = { viewModel.increaseVehicleLength() },
            onVehicleLengthDecreased = { viewModel.decreaseVehicleLength() },
            onTourDurationIncreased = { viewModel.increaseTourDuration() },
            onTourDurationDecreased = { viewModel.decreaseTourDuration() },
            onSavePreferencesCheckChanged = { viewModel.setSavePreferences(it) },
            onViewResultsClicked = { viewModel.viewResults(this@SearchFiltersComposeActivity) },
            onSaveAsNewFilterClicked = { viewModel.saveAsNewFilter(it) },
            onReturnToSearchClicked = { viewModel.returnToSearch(this@SearchFiltersComposeActivity) }
        )
    }

    /** Draws the screen into [composer], for the hand-written composable lambdas. */
    @JvmName("content")
    fun Content(composer: Composer, changed: Int) {
        composed(composer) { SearchFiltersContent() }
    }
}
