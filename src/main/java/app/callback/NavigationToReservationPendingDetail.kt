/*
 * Navigation event carrying the OfflinePayment the collector sends as "pendingPayment".
 */
package app.callback

import com.seltalor.r1smobile.model.OfflinePayment

data class NavigationToReservationPendingDetail(
    val payment: OfflinePayment
): NavigationEvent
