/*
 * Collects values from a flow into a VenueListFragment, where the action given at construction
 * decides how each value is cast and applied. Action 0 takes a search result, shows its start date
 * or an availability prompt on the date button, and sets the toolbar titles. Action 1 stores
 * alerts, and any other action stores the venue facility. Every branch uses an unchecked `as`
 * cast, so a null value or one of the wrong type throws ClassCastException. The fields stored here
 * are the ones VenueListClickListener reads when building intents.
 */
package venue.list

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import app.ui2.resolveTitleText
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.activities.venue.list.VenueListFragment
import com.seltalor.r1smobile.api.configuration
import com.seltalor.r1smobile.api.searchAPI
import com.seltalor.r1smobile.model.GetAlertsResponse
import com.seltalor.r1smobile.model.GetVenueFacilityResponse
import com.seltalor.r1smobile.model.SearchResultData
import com.seltalor.r1smobile.utilities.orFalse
import com.seltalor.r1smobile.utilities.setContent
import com.seltalor.r1smobile.utilities.dates.formatMonthDay
import com.seltalor.r1smobile.utilities.dates.parseDateStringUTC
import kotlinx.coroutines.flow.FlowCollector
import java.util.Date

class VenueListStateCollector (private val fragment : VenueListFragment, private val action : Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (action) {
            0 -> {
                val response = value as SearchResultData
                // A null or empty result list leaves the fragment and its views unchanged.
                if((response.results?.size ?: 0) > 0) {
                    // Only the first result is kept; any later results are ignored.
                    fragment.searchResult = response.results?.getOrNull(0)
                    val request = searchAPI.latestSearchRequest
                    // A non-blank start date on the latest search request shows that date;
                    // otherwise the button goes back to the "check availability" prompt.
                    if((request.startDate?.isNotBlank()).orFalse()) {
                        // Falls back to the current time when parsing yields null, so the button
                        // always shows some month and day.
                        val dateStr = request.startDate?.let { parseDateStringUTC(it) } ?: Date()
                        val dateString = dateStr.formatMonthDay()
                        fragment.binding?.screen?.buttonView?.text = dateString
                        if (configuration.DARK_MODE_ENABLED && AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
                            val activity = fragment.activity
                            // If the fragment is detached, activity is null and the colour is
                            // skipped, though the text set above is still applied.
                            activity?.let {
                                fragment.binding?.screen?.buttonView?.setTextColor(
                                    ContextCompat.getColor(
                                        it,
                                        R.color.dateSelected
                                    )
                                )
                            }
                        } else {
                            val activity = fragment.activity
                            activity?.let {
                                fragment.binding?.screen?.buttonView?.setTextColor(
                                    ContextCompat.getColor(
                                        it,
                                        R.color.nodePrimary
                                    )
                                )
                            }
                        }
                        // A resource id of 0 means no drawable, so only the start icon is set: the
                        // outline calendar here, and the filled one in the prompt branch.
                        fragment.binding?.screen?.buttonView?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            R.drawable.calendarnavy,
                            0,
                            0,
                            0
                        )
                    } else {
                        fragment.binding?.screen?.buttonView?.text =
                            fragment.activity?.getString(R.string.check_availability)
                        // The prompt state uses nodePrimaryDark/primary, unlike
                        // dateSelected/nodePrimary for a chosen date, so the two states look
                        // different.
                        if (configuration.DARK_MODE_ENABLED && AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
                            val activity = fragment.activity
                            activity?.let {
                                fragment.binding?.screen?.buttonView?.setTextColor(
                                    ContextCompat.getColor(
                                        it,
                                        R.color.nodePrimaryDark
                                    )
                                )
                            }
                        } else {
                            val activity = fragment.activity
                            activity?.let {
                                fragment.binding?.screen?.buttonView?.setTextColor(
                                    ContextCompat.getColor(
                                        it,
                                        R.color.primary
                                    )
                                )
                            }
                        }
                        fragment.binding?.screen?.buttonView?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            R.drawable.calendarnavyfill,
                            0,
                            0,
                            0
                        )
                    }

                    // A missing name or sub-label becomes an empty string, so the toolbar and
                    // resolveTitleText never receive null.
                    fragment.cityName = fragment.searchResult?.name.orEmpty()
                    fragment.regionName = fragment.searchResult?.getSubLabelText().orEmpty()
                    fragment.binding?.toolbar?.title = fragment.cityName
                    fragment.binding?.toolbar?.subtitle = fragment.regionName
                    fragment.resolveTitleText(title = fragment.cityName, subTitle = fragment.regionName, facilityId = fragment.venueFacilityId)
                }
            }
            1 -> {
                val response = value as GetAlertsResponse
                // Null alerts become an empty list, so click action 0 always has a list to pass
                // on.
                fragment.venueList = response.alerts ?: listOf()
                fragment.binding?.screen?.inputView?.setContent(response)
            }
            else -> {
                val response = value as GetVenueFacilityResponse
                // The facility may be null and is stored as it is; click action 3 reads its id
                // through a safe call.
                fragment.venueFacility = response.facility
            }

        }
    }
}
