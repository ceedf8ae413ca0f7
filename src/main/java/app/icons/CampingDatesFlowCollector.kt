/*
 * Receives each value emitted by the camping API flows and writes it into the activity, choosing
 * the cast and the handling from its action code. The steps form a chain: releases (3) launch the
 * rates loader. Rates (1) fetch the selected campsite, whose result (0) calls loadAvailability.
 * Each month of availability (else) applies the data, moves startCalendar on one month and calls
 * loadAvailability again until endDate. Every branch casts value without a check, so a collector
 * must be paired with a flow of the matching type, or the cast throws.
 */
package app.icons

import androidx.lifecycle.lifecycleScope
import com.seltalor.r1smobile.activities.camping.CampingDatesActivity
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.getCampingAPI
import com.seltalor.r1smobile.model.CampgroundAvailabilityData
import com.seltalor.r1smobile.model.GetCampgroundResponse
import com.seltalor.r1smobile.model.GetCampsiteResponse
import com.seltalor.r1smobile.model.GetCyraviaResponse
import com.seltalor.r1smobile.model.GetRatesResponse
import com.seltalor.r1smobile.model.GetReleaseResponse
import java.util.Calendar
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class CampingDatesFlowCollector(private val activity: CampingDatesActivity, private val action: Int) :
    FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        with(activity) {
            when (action) {
                2 -> {
                    val campground = (value as GetCampgroundResponse).campground
                    facilityRules = campground?.facilityRules
                    // The year checkbox forces 365. Otherwise the campground's maxConsecutiveStay
                    // rule is used, or 14 when the rules or that key are missing.
                    maxStayDays =
                        if (getBinding().yearCheckBox.isChecked) {
                            365
                        } else {
                            facilityRules?.get("maxConsecutiveStay")?.value ?: 14
                        }
                }
                0 -> {
                    val campsite = (value as GetCampsiteResponse).campsite
                    fallbackRules = campsite?.campsiteRules
                    // A campsite rule overrides the campground value only when present. With
                    // campground 14 and no campsite rule, maxStayDays stays 14.
                    maxStayDays = fallbackRules?.get("maxConsecutiveStay")?.value ?: maxStayDays
                    loadAvailability()
                }
                3 -> {
                    releaseResponse = value as GetReleaseResponse
                    // Runs in a new coroutine, so this emit returns without waiting for the rates
                    // fetch.
                    lifecycleScope.launch {
                        CampingDatesLoader(this@with, 0).run()
                    }
                }
                1 -> {
                    rates = (value as GetRatesResponse).ratesList
                    // collect returns Unit, so the elvis fires only when selectedCampsiteId is
                    // null. With a campsite, loadAvailability is reached through collector action
                    // 0 or error-handler action 1 instead.
                    selectedCampsiteId?.let { campsiteId ->
                        handleErrors(
                            getCampingAPI().getCampsite(campsiteId),
                            CampingDatesErrorHandler(activity = this@with, action = 1)
                        ).collect(CampingDatesFlowCollector(this@with, 0))
                    } ?: loadAvailability()
                }
                4 -> {
                    // associateBy keeps the last entry when two share a campsiteId.
                    val cyraviaById_ =
                        (value as GetCyraviaResponse).cyravia.associateBy { it.campsiteId }
                    cyraviaById = cyraviaById_
                }
                else -> {
                    val campgroundAvailable_ =
                        (value as CampgroundAvailabilityData).cyravia?.let { LinkedHashMap(it) } ?: LinkedHashMap()
                    applyAvailability(campgroundAvailable_)
                    // The counter is passed before it is incremented, so each month is marked with
                    // the index it had when its data arrived.
                    getBinding().calendar.setMonthFinishLoading(selectionCounter)
                    selectionCounter++
                    startCalendar.add(Calendar.MONTH, 1)
                    // Uses isLoading before it is cleared, so only the first month after a reset
                    // is refreshed with true.
                    refreshCalendarHighlights(isLoading)
                    isLoading = false
                    // Keep loading month by month until the end date is reached
                    if (startCalendar.time < endDate) {
                        loadAvailability()
                    } else {
                        // Set only after the last month, which is what the dates click listener
                        // checks before resetting the loading state.
                        hasUserSelection = true
                    }
                }
            }
        }
    }

}
