/*
 * Navigation target that carries a whole offline payment instead of an id or URL.
 */
package app.reservation

import com.seltalor.r1smobile.model.OfflinePayment

data class NavigationToReservationPendingDetail(
    val payment: OfflinePayment
) : NavigationTarget
