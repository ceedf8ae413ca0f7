package app.permit.ui

import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.unit.Velocity

/** A NestedScrollConnection whose post-fling is also re-entered with the packed velocities (TaskContinuation). */
interface ScrollConnection : NestedScrollConnection {
    suspend fun onPostFling(consumed: Long, available: Long): Any = onPostFling(Velocity.Zero, Velocity.Zero)
}
