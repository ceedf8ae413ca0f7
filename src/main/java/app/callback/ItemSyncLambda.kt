/*
 * Turns a tapped reservation item, held as Any, into a navigation event and sends it on the view
 * model's event channel. The case index decides both the type the item is cast to and the screen
 * event that is built. If the index and the item's real type don't match, the unchecked cast
 * throws a ClassCastException. Some cases forward the item as it is, while others first build a
 * pass detail view model from its fields.
 */
package app.callback

import app.reservation2.ReservationPassDetailViewModel
import app.search.ui2.toPassDetails
import com.seltalor.r1smobile.model.OfflinePayment
import com.seltalor.r1smobile.model.OrderLottery
import com.seltalor.r1smobile.model.ReservationBase
import com.seltalor.r1smobile.model.ReservationPass
import com.seltalor.r1smobile.utilities.dates.formatMonthNameDayYear
import com.seltalor.r1smobile.utilities.titleCased

internal class ItemSyncLambda(
    private val caseIndex: Int,
    private val service: ReservationsViewModel,
    private val item: Any,
) {
    suspend operator fun invoke() {
        when (caseIndex) {
            0 -> {
                val item1 = item as ReservationPass
                // The pass details come from the shared toPassDetails helper, given the pass and
                // its own facility.
                val passDetails = toPassDetails(item1, item1.facility)
                service.eventChannel.send(OnTapReservation.NavigateToReservationPassDetail(passDetails))
            }
            1 -> {
                val item1 = item as ReservationBase
                // Every field below except orderId and reservationNumber is read through
                // orderDetails with safe calls. So a null orderDetails still builds a view model,
                // with all of those fields null.
                val orderDetails = item1.orderDetails
                val facilityId = orderDetails?.facilityId
                val orderId = item1.orderId
                val productName = orderDetails?.productName
                val passId = orderDetails?.passId
                val title = orderDetails?.productName?.titleCased()
                val subTitle = orderDetails?.location?.titleCased()
                val imgUrl = orderDetails?.imgUrl
                // The order's locationId is stored as the view model's assetId.
                val accountPassId = orderDetails?.locationId
                val reservationNumber = item1.reservationNumber
                // formatMonthNameDayYear turns the dates into display text, and the safe call
                // leaves a missing date null.
                val validOn = orderDetails?.validOn?.formatMonthNameDayYear()
                val expiresOn = orderDetails?.expiresOn?.formatMonthNameDayYear()
                val primaryOccupant = orderDetails?.primaryOccupant
                val passDetails =
                    ReservationPassDetailViewModel(
                        facilityId = facilityId,
                        orderId = orderId,
                        passType = productName,
                        passId = passId,
                        title = title,
                        subTitle = subTitle,
                        imgUrl = imgUrl,
                        assetId = accountPassId,
                        reservationNumber = reservationNumber,
                        startDate = validOn,
                        validThrough = expiresOn,
                        passHolder = primaryOccupant,
                    )
                service.eventChannel.send(OnTapReservation.NavigateToReservationPassDetail(passDetails))
            }
            2 -> {
                val item1 = item as OrderLottery
                val urlDetail = item1.urlDetail
                service.eventChannel.send(OnTapReservation.NavigateToApplicationDetails(urlDetail))
            }
            3 -> {
                // Case 3 forwards the whole offline payment to the pending detail screen, while
                // the fallback wraps it in a pass detail view model instead.
                val item1 = item as OfflinePayment
                service.eventChannel.send(OnTapReservation.NavigateToReservationPendingDetail(item1))
            }
            else -> {
                val item1 = item as OfflinePayment
                val facilityId = item1.facilityId
                val passTypeId = item1.passTypeId
                val title = item1.facilityName.titleCased()
                val entityId = item1.entityId
                // Only five fields are set here: passTypeId fills passType, and the payment itself
                // is attached as pendingPayment.
                val passDetailViewModel =
                    ReservationPassDetailViewModel(
                        facilityId = facilityId,
                        passType = passTypeId,
                        title = title,
                        assetId = entityId,
                        pendingPayment = item1,
                    )
                service.eventChannel.send(OnTapReservation.NavigateToReservationPassDetail(passDetailViewModel))
            }
        }
    }
}
