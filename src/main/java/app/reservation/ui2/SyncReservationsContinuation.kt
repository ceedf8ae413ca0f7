/*
 * Wraps the shared SyncService sync of reservations and passes as a suspending block on a
 * CoroutineScope. SyncReservationsContinuation runs that block with the scope it is given.
 */
package app.reservation.ui2

import com.seltalor.r1smobile.api.services.SyncService
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

val syncReservations: suspend CoroutineScope.() -> Unit = {
    SyncService.shared().syncReservationsAndPasses()
}

/** [syncReservations] as a launchable block. */
class SyncReservationsContinuation(private val kind: Int, private val continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = syncReservations(scope)
}
