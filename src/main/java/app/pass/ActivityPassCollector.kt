/*
 * Receives each value from the activity pass screen's network flows and writes it into
 * ActivityPassFragment; the kind fixed at construction decides how the untyped value is cast and
 * used. The kinds chain together: kind 3 stores the facility pass, sets up the header and any
 * on-sale warning, then runs a search whose result comes back through a new collector of kind 2,
 * which in turn starts both pass type loads. Kinds 0 and 1 store pass type lists and refresh the
 * fragment, kind 4 fills the rating view, and any other kind stores alerts. A value of the wrong
 * response class for the kind makes its cast throw.
 */
package app.pass

import booking.list.ComposableFactory as AlertType
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.activities.pass.ActivityPassFragment
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.searchAPI
import com.seltalor.r1smobile.model.FacilityPassResponse
import com.seltalor.r1smobile.model.FacilityPassTypeResponse
import com.seltalor.r1smobile.model.GetAlertsResponse
import com.seltalor.r1smobile.model.RatingSummaryResponse
import com.seltalor.r1smobile.model.SearchRequestData
import com.seltalor.r1smobile.model.SearchResultData
import com.seltalor.r1smobile.model.hasRatings
import com.seltalor.r1smobile.model.ratingContentDescription
import com.seltalor.r1smobile.model.ratingValue
import com.seltalor.r1smobile.utilities.initAndConfigVisibility
import com.seltalor.r1smobile.utilities.setContent
import com.seltalor.r1smobile.utilities.dates.formatYearMonthDayTimeZone
import com.seltalor.r1smobile.utilities.dates.parseDateStringUTC
import com.seltalor.r1smobile.utilities.dates.removeTime
import kotlinx.coroutines.flow.FlowCollector
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.view.View
import java.util.Date

// Handles the responses loaded for the activity pass screen; kind selects which response is expected.
internal class ActivityPassCollector(
    private val fragment: ActivityPassFragment,
    private val kind: Int,
) : FlowCollector<Any?> {
    /**
     * Called once per emitted value. Each branch assigns fragment fields, so a later emission
     * replaces what an earlier one stored.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // Kind 0 stores the main pass type list first and only then calls bindPassDetails,
                // so that call runs with this response's list already in place.
                fragment.passTypes = (value as FacilityPassTypeResponse).passTypes
                fragment.bindPassDetails()
            }
            1 -> {
                // Kind 1 keeps its list apart in extraPassTypes and only refreshes section
                // visibility instead of rebinding the details.
                fragment.extraPassTypes = (value as FacilityPassTypeResponse).passTypes
                fragment.updateSectionVisibility()
            }
            2 -> {
                val input = value as SearchResultData
                // Only the first search result is kept; an empty or null result list leaves
                // searchResult null. The pass type loads start only after this field is set.
                fragment.searchResult = input.results?.getOrNull(0)
                fragment.loadActivityPassTypes()
                fragment.loadOfflinePassTypes()
            }
            3 -> {
                val facility = (value as FacilityPassResponse).facility
                fragment.facilityPass = facility

                val parentAssetName = facility?.name
                val headerLayoutBinding = fragment.binding
                // The header is set up only while the fragment has a binding; a null binding skips
                // this block, but the rest of the branch still runs.
                if (headerLayoutBinding != null) {
                    headerLayoutBinding.appBar.initAndConfigVisibility(parentAssetName,
                        fragment.binding?.collapsingToolbar,
                        fragment.binding?.contentLayout,
                        fragment.binding?.heroImage,
                        fragment.activity)
                }

                fragment.hideScanAndPayBanner = fragment.facilityPass?.hideScanAndPayBannerForMixedPasses
                // The search filters on the parent asset id. For example, parentAssetId 42 gives
                // the single filter "entity_id:42".
                val request = SearchRequestData().apply {
                    fq = listOf("entity_id:${fragment.facilityPass?.parentAssetId}")
                }
                if (fragment.facilityPass?.onSaleDate != null) {
                    val currentDate = Date()
                    // onSaleDate goes through parseDateStringUTC and removeTime. A string that
                    // does not parse gives null, and then no warning is shown.
                    val startDate = (fragment.facilityPass)?.onSaleDate?.let { onSaleDate ->
                        onSaleDate.parseDateStringUTC()?.removeTime()
                    }
                    if (startDate != null) {
                        // The warning appears only while the current time is still before
                        // startDate; from that moment on this branch shows nothing.
                        if (currentDate.before(startDate)) {
                            val context = fragment.activity
                            val text1 = context?.getString(R.string.day_pass_sale)
                            val text2 = (fragment.facilityPass)?.onSaleDate?.let { onSaleDate ->
                                onSaleDate.parseDateStringUTC()?.formatYearMonthDayTimeZone()
                            }
                            // The message is the day_pass_sale string, one space, and the on-sale
                            // date as returned by formatYearMonthDayTimeZone.
                            val start = SpannableStringBuilder()
                            start.append("$text1 $text2")
                            // The map view's container is switched to the warning type, given the
                            // text with URLs not shown as text, made visible, and its button
                            // hidden.
                            fragment.binding?.content?.mapView?.container?.setType(AlertType.Warning)
                            fragment.binding?.content?.mapView?.container?.setTextWithLinks(
                                SpannableString.valueOf(start),
                                showUrlAsText = false)
                            fragment.binding?.content?.mapView?.container?.visibility = View.VISIBLE
                            fragment.binding?.content?.mapView?.container?.setShowButtonVisibility(false)
                        }
                    }
                }

                // The search is posted as JSON, and its errors go to PassActionHandler with code
                // 3. collect suspends until the search flow completes, so this emit does not
                // return before the kind 2 handling has run.
                handleErrors(searchAPI.search(request, useJSONPOST = true),
                    PassActionHandler(fragment, 3)).collect(ActivityPassCollector(fragment, 2))
            }
            4 -> {
                // A null binding at any level leaves the rating view null, and the three writes
                // below are then skipped.
                val binder = fragment.binding?.content?.mapView?.ratingView
                with(value as RatingSummaryResponse) {
                    // hasRatings, ratingValue and ratingContentDescription are read from the
                    // response through the with block.
                    binder?.visibility = if (hasRatings) View.VISIBLE else View.GONE
                    binder?.ratingValue = ratingValue
                    binder?.setRatingContentDescription(ratingContentDescription)
                }
            }
            else -> {
                // Every kind outside 0 to 4 is treated as alerts. A null alert list is stored as
                // an empty list, and the alert view receives the whole response.
                fragment.passes = (value as GetAlertsResponse).alerts ?: emptyList()
                fragment.binding?.content?.alertView?.let {
                    val container = it
                    container.setContent(value)
                }
            }
        }
    }
}
