/*
 * Handles clicks on the search filters screen. The integer action type fixed at construction picks
 * the behaviour. The counter branches for vehicle, tour duration and group size each change one
 * view-model state, set filtersChangedState, and then call updateNumberFilters followed by
 * runSearch. Type 4 routes to trip preferences or login, type 5 saves the chosen filters through
 * searchAPI and closes the screen, and type 6 resets everything. Any type outside 0–8 falls into
 * the last branch and increments the vehicle counter.
 */
package app.search.filters

import android.content.Intent
import com.seltalor.r1smobile.activities.account.login.LoginSignupComposeActivity
import com.seltalor.r1smobile.activities.account.myaccount.screens.trippreferences.MyAccountTripPreferencesComposeActivity
import com.seltalor.r1smobile.activities.search.filters.SearchFiltersComposeActivity
import com.seltalor.r1smobile.api.accountAPI
import com.seltalor.r1smobile.api.searchAPI
import com.seltalor.r1smobile.model.SearchFilter
import com.seltalor.r1smobile.utilities.startActivityAnimated

/**
 * Generic click action for search filter screen.
 * Uses an action type ID to identify the specific action.
 */
class FilterClickAction(
    private val activity: SearchFiltersComposeActivity,
    private val actionType: Int
) : Function0<Unit> {

    override fun invoke() {
        when (actionType) {
            // Type 0 only closes the activity and leaves all filter state unchanged.
            0 -> activity.finish()
            1 -> with(activity.viewModel) {
                // The vehicle count never drops below zero. At 0 the click does nothing, and no
                // search is run.
                if (vehicleState.value > 0) {
                    vehicleState.value -= 1
                    filtersChangedState.value = true
                    updateNumberFilters()
                    runSearch()
                }
            }
            2 -> with(activity.viewModel) {
                // Changes in steps of 60, capped at 480
                if (tourDurationState.value < 480) {
                    // From 420 one click gives 480, and at 480 further clicks do nothing.
                    tourDurationState.value += 60
                    filtersChangedState.value = true
                    updateNumberFilters()
                    runSearch()
                }
            }
            3 -> with(activity.viewModel) {
                // The guard only checks for a value above zero, so 60 becomes 0, and a click at 0
                // is ignored without running a search.
                if (tourDurationState.value > 0) {
                    tourDurationState.value -= 60
                    filtersChangedState.value = true
                    updateNumberFilters()
                    runSearch()
                }
            }
            4 -> {
                // A non-null, non-empty accountID opens trip preferences with a plain start.
                // Otherwise the login screen opens with the animated start.
                if (!accountAPI.accountID.isNullOrEmpty()) {
                    activity.startActivity(
                        Intent(activity, MyAccountTripPreferencesComposeActivity::class.java)
                    )
                } else {
                    activity.startActivityAnimated(
                        Intent(activity, LoginSignupComposeActivity::class.java)
                    )
                }
            }
            5 -> with(activity.viewModel) {
                // The numeric filter objects are read once here. Their text fields are overwritten
                // below before they are added.
                val currentTourDuration = tourDurationFilter
                val currentVehicleLength = vehicleLengthFilter
                val currentGroupSize = groupSizeFilter

                val fqSearchFilters = buildList {
                    // A key is kept only if its flag is true and filtersByKey has an entry for it,
                    // so selected keys without a mapping are dropped. Order follows the iteration
                    // order of the selection map.
                    for ((key, selected) in selectedState.value) {
                        if (selected) {
                            val filter = filtersByKey[key]
                            if (filter != null) {
                                add(filter)
                            }
                        }
                    }
                    // The numeric filters are appended after the selected ones, and only when
                    // numberValue is non-null. Each gets a fixed text key before it is added.
                    if (currentGroupSize.numberValue != null) {
                        currentGroupSize.text = "att_max_num_of_people"
                        add(currentGroupSize)
                    }
                    if (currentVehicleLength.numberValue != null) {
                        currentVehicleLength.text = "campsite_equipment_max_length"
                        add(currentVehicleLength)
                    }
                    if (currentTourDuration.numberValue != null) {
                        currentTourDuration.text = "tour_duration"
                        add(currentTourDuration)
                    }

                    // The "filterChanged" marker comes last and is present only when some change
                    // was flagged on this screen.
                    if (filtersChangedState.value) {
                        val f = SearchFilter("filterChanged", null, 1)
                        add(f)
                    }
                }

                // The filters are saved first. Next, the latest request's fq is replaced with
                // baseSearchFilters and the request is saved. Only then does the activity finish.
                searchAPI.saveSearchFilters(fqSearchFilters.toList())
                searchAPI.latestSearchRequest.let { request ->
                    request.fq = searchAPI.baseSearchFilters
                    searchAPI.saveSearchRequest(request)
                }
                activity.finish()
            }
            6 -> with(activity.viewModel) {
                // The reset zeroes all three counters and turns saved preferences off. It still
                // marks the filters as changed so the search reruns.
                groupSizeState.value = 0
                vehicleState.value = 0
                tourDurationState.value = 0
                savedPreferencesState.value = false
                filtersChangedState.value = true
                // mapValues keeps every key but sets it to false, so the map keeps its size, and
                // an empty map stays empty.
                selectedState.value = selectedState.value.mapValues { false }
                updateNumberFilters()
                runSearch()
            }
            7 -> with(activity.viewModel) {
                // The group size has no upper bound, unlike the decrement branch, which stops at
                // zero.
                groupSizeState.value += 1
                filtersChangedState.value = true
                updateNumberFilters()
                runSearch()
            }
            8 -> with(activity.viewModel) {
                if (groupSizeState.value > 0) {
                    groupSizeState.value -= 1
                    filtersChangedState.value = true
                    updateNumberFilters()
                    runSearch()
                }
            }
            else -> with(activity.viewModel) {
                // This branch covers type 9 and every unlisted value. It increments the vehicle
                // count with no upper bound.
                vehicleState.value += 1
                filtersChangedState.value = true
                updateNumberFilters()
                runSearch()

            }
        }
    }
}
