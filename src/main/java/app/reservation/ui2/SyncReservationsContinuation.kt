package app.reservation.ui2

import com.seltalor.r1smobile.api.services.SyncService
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that syncs reservations and passes in the caller's scope.
 */
val syncReservations: suspend CoroutineScope.() -> Unit = {
    SyncService.shared().syncReservationsAndPasses()
}
