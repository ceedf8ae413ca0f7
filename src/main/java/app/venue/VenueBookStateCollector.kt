/*
 * Receives values from the venue API flows and applies them to the booking activity, reading each
 * value according to kind. Kind 0 is a created reservation, 1 is venue fees, 2 is availability,
 * and any other kind is a reservation price. Each branch casts the value to the type it expects,
 * so a collector must be paired with the flow of the matching kind or the cast throws. Results
 * land in the activity's fields and binding views, and the availability branch ends by calling
 * back into the activity's availability check.
 */
package app.venue

import android.view.View
import android.widget.ArrayAdapter
import app.web.BasicWebViewLauncher
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.activities.venue.item.VenueBookActivity
import com.seltalor.r1smobile.model.CreateReservationResponse
import com.seltalor.r1smobile.model.GetVenueAvailabilityResponse
import com.seltalor.r1smobile.model.GetVenueReservationPriceResponse
import com.seltalor.r1smobile.model.VenueFees
import com.seltalor.r1smobile.utilities.formatToMoney
import kotlinx.coroutines.flow.FlowCollector

class VenueBookStateCollector(
    private val activity: VenueBookActivity,
    private val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val responseBody = value as CreateReservationResponse
                // A missing or empty reservation id shows a dialog instead of opening booking.
                if (responseBody.reservation?.id.isNullOrEmpty()) {
                    VenueBookActivity.showDialog(activity, null)
                } else {
                    val id = responseBody.reservation?.id ?: ""
                    // The path is built from the venue id and the reservation id, e.g. venue 7 and
                    // reservation abc give /venues/7/reservation/abc.
                    val endPoint = "/venues/${activity.venue?.id}/reservation/$id"
                    BasicWebViewLauncher.launch(
                        activity,
                        endPoint,
                        activity.getString(R.string.book_now),
                        facilityId = activity.venueFacility?.id,
                        screenName = activity.getString(R.string.pass_reservation_success),
                    )
                }
            }
            1 -> {
                // A null fee list is treated as empty, so neither spinner is set up. Fee names
                // must match these strings exactly.
                val fees = (value as VenueFees).fees.orEmpty()
                if (fees.any { it.name == "Use Fee - Per Vehicle" }) {
                    activity.setupVehicleSpinner(99)
                }
                if (fees.any { it.name == "Use Fee - Per Person" }) {
                    activity.setupGroupSizeSpinner(99)
                }
            }
            2 -> {
                val responseBody = value as GetVenueAvailabilityResponse
                // Only the first availability entry supplies the maximum length and the selected
                // start time, and an empty or null list sets both to null.
                activity.maxDuration = responseBody.availability?.firstOrNull()?.maxEventLength
                activity.selectedTimeSlot = responseBody.availability?.firstOrNull()?.startTime

                val endTimes = responseBody.availability?.firstOrNull()?.startTimes
                // When the first entry lists start times, only those with no reservations are
                // offered, where a null count counts as zero. The duration picker and its label
                // are shown in this case.
                if (endTimes != null) {
                    val availableSlots = endTimes.filter { (it.reserved ?: 0) == 0 }

                    activity.binding?.timeSlotList?.setAdapter(
                        ArrayAdapter(activity, R.layout.item_venue_durations, availableSlots),
                    )
                    activity.binding?.timeSlotList?.setPadding(130, 22, 22, 22)
                    activity.binding?.durationSpinner?.setAdapter(
                        ArrayAdapter(activity, R.layout.row_duration_spinner, IntArray((activity.maxDuration ?: 0) + 1) { it }.toList()),
                    )
                    activity.binding?.durationSpinner?.setSelection(activity.numberOfPeople ?: 0)
                    activity.binding?.durationSpinner?.onItemSelectedListener =
                        AvailNotificationsNavigation(activity, 2)
                    activity.binding?.durationLabel?.visibility = View.VISIBLE
                } else {
                    // Otherwise whole entries are offered while reserved is below total, with
                    // nulls counted as zero. For example, 2 of 5 stays, while 5 of 5 is dropped.
                    // The duration label is hidden.
                    val availableSlots = responseBody.availability?.filter {
                        (it.reserved ?: 0) < (it.total ?: 0)
                    }
                    activity.binding?.timeSlotList?.setAdapter(
                        ArrayAdapter(activity, R.layout.item_venue_durations, availableSlots ?: ArrayList()),
                    )
                    activity.binding?.timeSlotList?.setPadding(130, 22, 22, 22)
                    activity.binding?.durationLabel?.visibility = View.GONE
                }
                // This runs on both paths, after the slot views are updated.
                activity.checkAndFetchAvailability()
            }
            else -> {
                val responseBody = value as GetVenueReservationPriceResponse
                // A null total leaves the price text null, and the refresh indicator is cleared
                // once a price arrives.
                activity.binding?.totalPrice?.text = responseBody.total?.formatToMoney()
                activity.binding?.swipeRefresh?.isRefreshing = false
            }
        }
    }
}
