/*
 * Turns values from reservation flows into updates of ReservationViewModel's uiState, with the
 * collector's mode choosing how each value is cast and applied. Mode 1 takes a campsite response
 * and stores the campsite. From the order reservation already in uiState, it then builds the
 * location, dates, payment rows, contact number and cancel flag, and decides whether to highlight
 * the refund message. It also launches searchTask for the reservation's location and for the
 * campground, and those searches come back here as mode 2 (site image URL) and mode 0 (first
 * facility search result). orderReservation and campground are read from uiState, and the parts
 * that need them are skipped while they are still null.
 */
package app.reservation.ui2

import android.view.Gravity
import androidx.lifecycle.viewModelScope
import booking.list.CartLineRow
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.model.GetCampsiteResponse
import com.seltalor.r1smobile.model.SearchRequestData
import com.seltalor.r1smobile.model.SearchResultData
import com.seltalor.r1smobile.model.completedReservationStatus
import com.seltalor.r1smobile.model.modifiedReservationStatus
import com.seltalor.r1smobile.utilities.formatToMoney
import com.seltalor.r1smobile.utilities.getLastPhone
import com.seltalor.r1smobile.utilities.getStringFromResource
import com.seltalor.r1smobile.utilities.orZero
import com.seltalor.r1smobile.utilities.titleCased
import com.seltalor.r1smobile.utilities.dates.convertToLocalTimeFromUTC
import com.seltalor.r1smobile.utilities.dates.formatMonthLargeDay
import com.seltalor.r1smobile.utilities.dates.formatYear
import com.seltalor.r1smobile.utilities.dates.orNow
import com.seltalor.r1smobile.utilities.dates.parseDateStringUTC
import com.seltalor.r1smobile.utilities.dates.toEndOfDayTime
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import orders.reservationDetailsTask
import java.util.Calendar
import java.util.Date

/**
 * mode picks the branch of emit: 0 and 1 are matched exactly, and any other value is treated as a
 * search result for the site image. The collector holds no state of its own; every result goes to
 * viewModel.uiState.
 */
class ReservationCollector(val viewModel: ReservationViewModel, val mode: Int) :
    FlowCollector<Any?> {
    /**
     * Casts value to the type its mode expects without checking, so a value of another type, or
     * null, throws instead of being ignored.
     */
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                (value as SearchResultData).results?.let { results ->
                    if (results.isNotEmpty()) {
                        // Only the first result is kept; a null or empty results list leaves
                        // facilitySearchResult unchanged.
                        viewModel.uiState.update { it.copy(facilitySearchResult = results[0]) }
                    }
                }
            }
            1 -> {
                (value as GetCampsiteResponse).let { gcsResponse ->
                    viewModel.uiState.update { it.copy(campsite = gcsResponse.campsite) }
                    // Looks up the reservation's location by entity id. The answer arrives through
                    // searchTask mode 1, which collects with this class in mode 2 and sets
                    // siteImageURL. launch returns at once, so this search runs alongside the rest
                    // of this branch.
                    viewModel.uiState.value.orderReservation?.let {
                        val request = SearchRequestData(
                            fq = listOf("entity_id:${it.locationId}")
                        )
                        viewModel.viewModelScope.launch {
                            searchTask(request, viewModel, 1)
                        }
                    }
                    // Builds every display field from the stored reservation; none of them change
                    // when orderReservation is null.
                    viewModel.uiState.value.orderReservation?.let {
                        val campground = viewModel.uiState.value.campground
                        val location = it.orderDetails?.location?.titleCased() ?: ""
                        val description = it.orderDetails?.description?.titleCased() ?: ""
                        // A missing check-in or check-out date falls back to the current date.
                        val arrival = it.orderDetails?.checkIn
                            ?.parseDateStringUTC() ?: Date()
                        val depart = it.orderDetails?.checkOut
                            ?.parseDateStringUTC() ?: Date()
                        val arrivalMonth = arrival.formatMonthLargeDay()
                        val departMonth = depart.formatMonthLargeDay()
                        // Compares only the text before the first space of the two formatted
                        // dates. When it matches, only the departure text after that space is
                        // appended. For example, "Jun 3" and "Jun 7" give "Jun 3 - 7, " plus the
                        // departure year, while "Jun 30" and "Jul 2" give "Jun 30 - Jul 2, " plus
                        // that year.
                        val dateRange = if (arrivalMonth.split(" ")[0] ==
                            departMonth.split(" ")[0]
                        ) {
                            val arrivalDay = departMonth.split(" ")[1]
                            val year = depart.formatYear()
                            "$arrivalMonth - $arrivalDay, $year"
                        } else {
                            "$arrivalMonth - $departMonth, ${depart.formatYear()}"
                        }
                        // Rows use R.dimen.theme_spacing_tiny_x as their dimension resource id
                        val paymentDetails = mutableListOf<CartLineRow>()
                        // Sum of line item subtotals, transaction fees excluded
                        var internalFees = 0.0
                        // Each line item yields two rows, its description on the left and its
                        // subtotal on the right, so rows come in label and amount pairs. A missing
                        // subtotal shows "$0.0" and is left out of internalFees.
                        it.displayLineItems?.let { lineItems ->
                            for (lineItem in lineItems) {
                                paymentDetails.add(
                                    CartLineRow(
                                        lineItem.description.orEmpty(),
                                        Gravity.START,
                                        1,
                                        null,
                                        R.dimen.theme_spacing_tiny_x
                                    )
                                )
                                val internalFee = lineItem.subtotal?.let { amount ->
                                    amount.formatToMoney()
                                } ?: "$0.0"
                                paymentDetails.add(
                                    CartLineRow(
                                        internalFee,
                                        Gravity.END,
                                        1,
                                        null,
                                        R.dimen.theme_spacing_tiny_x
                                    )
                                )
                                // The match is case-sensitive, and a null feeType does not equal
                                // "TRANSACTION", so such items are counted. For example, a
                                // subtotal of 20.0 with feeType "USE" and one of 5.0 with
                                // "TRANSACTION" give internalFees 20.0.
                                if (!lineItem.feeType.equals("TRANSACTION", ignoreCase = false) &&
                                    lineItem.subtotal != null
                                ) {
                                    internalFees += lineItem.subtotal!!
                                }
                            }
                        }
                        val subtotalOutput = getStringFromResource(R.string.subtotal)
                        paymentDetails.add(
                            CartLineRow(
                                subtotalOutput,
                                Gravity.START,
                                1,
                                null,
                                R.dimen.theme_spacing_tiny_x
                            )
                        )
                        val subtotalAmount = it.subtotal?.toDoubleOrNull()
                            ?.formatToMoney() ?: "$0.0"
                        paymentDetails.add(
                            CartLineRow(
                                subtotalAmount,
                                Gravity.END,
                                1,
                                null,
                                R.dimen.theme_spacing_tiny_x
                            )
                        )
                        val discountAmount = it.discount?.toDoubleOrNull() ?: 0.0
                        // The discount pair is added only for a positive amount; zero, negative or
                        // unparsable discounts add no rows.
                        if (discountAmount > 0.0) {
                            val discountOutput = getStringFromResource(R.string.discount)
                            paymentDetails.add(
                                CartLineRow(
                                    discountOutput,
                                    Gravity.START,
                                    1,
                                    null,
                                    R.dimen.theme_spacing_tiny_x
                                )
                            )
                            val discountIncrease = discountAmount.formatToMoney()
                            paymentDetails.add(
                                CartLineRow(
                                    discountIncrease,
                                    Gravity.END,
                                    1,
                                    null,
                                    R.dimen.theme_spacing_tiny_x
                                )
                            )
                        }
                        val tax = getStringFromResource(R.string.tax)
                        paymentDetails.add(
                            CartLineRow(
                                tax,
                                Gravity.START,
                                1,
                                null,
                                R.dimen.theme_spacing_tiny_x
                            )
                        )
                        val taxAmount = it.tax?.toDoubleOrNull()?.formatToMoney() ?: "$0.0"
                        paymentDetails.add(
                            CartLineRow(
                                taxAmount,
                                Gravity.END,
                                1,
                                null,
                                R.dimen.theme_spacing_tiny_x
                            )
                        )
                        val total = getStringFromResource(R.string.total)
                        // Only the total label and amount are wrapped in bold tags; every other
                        // row is plain text.
                        val totalHTML = "<b>$total</b>"
                        paymentDetails.add(
                            CartLineRow(
                                totalHTML,
                                Gravity.START,
                                1,
                                null,
                                R.dimen.theme_spacing_tiny_x
                            )
                        )
                        // total is formatted directly, without string parsing; null shows "$0.0".
                        val orderTotal = it.total?.formatToMoney() ?: "$0.0"
                        val orderTotalHTML = "<b>$orderTotal</b>"
                        paymentDetails.add(
                            CartLineRow(
                                orderTotalHTML,
                                Gravity.END,
                                1,
                                null,
                                R.dimen.theme_spacing_tiny_x
                            )
                        )
                        val past = it.isPast
                        // Only the completed or modified status counts; any other status blocks
                        // cancelling.
                        val isModifiable =
                            it.status in arrayOf(
                                completedReservationStatus,
                                modifiedReservationStatus
                            )
                        // An ongoing stay needs the facility to allow mid-stay modification
                        val midStayAllowed = if (it.isOngoing) {
                            (campground?.facilityRules?.get("allowMidStayModification")?.value ?: 0) == 1
                        } else {
                            // A stay that is not ongoing needs no facility rule. For an ongoing
                            // stay with no allowMidStayModification rule, the value defaults to 0,
                            // so cancelling is blocked.
                            true
                        }
                        val sp = it.isSPReservation
                        // All four conditions must hold. For example, an ongoing completed stay,
                        // at a facility whose rule value is 1 and that is not an SP reservation,
                        // can cancel; the same stay with isPast true cannot.
                        val canCancel = !past && isModifiable && midStayAllowed && !sp
                        // MutableStateFlow.update may run this lambda more than once when another
                        // update races with it. The lambda therefore only computes values and
                        // copies the previous state.
                        viewModel.uiState.update { previous ->
                            val users: String =
                                it.orderDetails?.primaryOccupant
                                    ?: ""
                            val arrivalTime =
                                it.orderDetails?.checkInTime ?: ""
                            val departTime =
                                it.orderDetails?.checkOutTime ?: ""
                            val occupants =
                                (it.orderDetails?.numOccupants).toString()
                            val vehicles =
                                (it.orderDetails?.numVehicles).toString()
                            // primaryEquipment is shown only when it is non-empty; a null or empty
                            // string gives equipment null.
                            val vehicle =
                                (it.orderDetails?.primaryEquipment?.length).orZero() >
                                        0 && it.orderDetails != null
                            val vehicleValue =
                                if (vehicle) it.orderDetails?.primaryEquipment else null
                            // The facility phone is the default; a phone that getLastPhone finds
                            // in the "Contact Info" description entry replaces it. With no
                            // campground, contactNumber becomes null.
                            var phone: String? = campground?.facilityPhone
                            val descriptionMap = campground?.facilityDescriptionMap
                            val contactInfo = descriptionMap?.get("Contact Info")
                            if (descriptionMap != null && contactInfo != null) {
                                val lastPhone = contactInfo.getLastPhone()
                                if (lastPhone != null) {
                                    phone = lastPhone
                                }
                            }
                            previous.copy(
                                locationName = location,
                                siteDescription = description,
                                paymentDetails = paymentDetails,
                                dates = dateRange,
                                formattedArrivalTime = arrivalTime,
                                formattedDepartureTime = departTime,
                                primaryOccupant = users,
                                occupants = occupants,
                                vehicles = vehicles,
                                equipment = vehicleValue,
                                contactNumber = phone,
                                canCancel = canCancel,
                            )
                        }
                        // Reads uiState again and shadows the outer reservation; a null here skips
                        // the refund logic and the details task.
                        viewModel.uiState.value.orderReservation?.let {
                            // With no non-transaction fees, the message is never highlighted and
                            // reservationDetailsTask is not started.
                            if (internalFees == 0.0) {
                                viewModel.uiState.update { previous ->
                                    previous.copy(shouldHighlightRefundMessage = false)
                                }
                            } else {
                                val currentTime = Calendar.getInstance()
                                val refundStart = Calendar.getInstance()
                                val refundEndDate = Calendar.getInstance()
                                // endDate is converted from UTC to local time, and a missing
                                // endDate falls back to now through orNow.
                                val endDate = it.endDate
                                    ?.convertToLocalTimeFromUTC()
                                    .orNow()
                                refundEndDate.time = endDate
                                // The window starts at the end of the endDate's day and lasts 7
                                // days. refundEndDate first holds the raw end date, then is reset
                                // to refundStart before the add. For example, an end date of 10
                                // June gives a window from the end of 10 June to the end of 17
                                // June.
                                refundStart.time = refundEndDate.time.toEndOfDayTime()
                                refundEndDate.time = refundStart.time
                                refundEndDate.add(Calendar.DAY_OF_YEAR, 7)
                                // Both bounds are exclusive, so a current time exactly at either
                                // edge does not highlight.
                                var shouldShowHighlightMessage =
                                    currentTime.after(refundStart)
                                            && currentTime.before(refundEndDate)
                                viewModel.uiState.update { previous ->
                                    previous.copy(shouldHighlightRefundMessage = shouldShowHighlightMessage)
                                }
                                // Loads further reservation details only when internal fees exist;
                                // it starts in the background after the highlight flag is set.
                                viewModel.viewModelScope.launch {
                                    reservationDetailsTask(it, viewModel)
                                }
                            }
                        }
                    }
                    // Searches for the campground's facility, and the result comes back as mode 0
                    // to fill facilitySearchResult. This runs even when orderReservation is null.
                    viewModel.uiState.value.campground?.let {
                        val request = SearchRequestData(
                            fq = listOf("entity_id:${it.facilityId}")
                        )
                        viewModel.viewModelScope.launch {
                            searchTask(request, viewModel, 0)
                        }
                    }
                }
            }
            else -> {
                // Takes the preview image of the first result only. No results, a null URL or an
                // empty string all set siteImageURL to null, and the previous value is replaced
                // either way.
                val url = (value as SearchResultData).results?.getOrNull(0)?.previewImageUrl
                viewModel.uiState.update { it.copy(siteImageURL = url?.ifEmpty { null }) }
            }
        }
    }
}
