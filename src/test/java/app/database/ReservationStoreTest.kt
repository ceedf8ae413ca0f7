/*
 * Writes reservations for two accounts into an in-memory Room database under the reservations and
 * cancelled lists. It then re-inserts one reservation with a new status and reads the data back
 * per account and list.
 */
package app.database

import androidx.room.Room
import app.entity.OrderReservationType
import com.seltalor.r1smobile.database.room.R1SDatabase
import com.seltalor.r1smobile.model.ReservationBase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The synced reservations are kept per account and list, and a later sync replaces a reservation rather than adding it twice. */
@RunWith(RobolectricTestRunner::class)
class ReservationStoreTest {
    @Test
    fun reservationsAreKeptPerAccountAndListAndReplacedOnResync() = runBlocking(Dispatchers.IO) {
        val database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), R1SDatabase::class.java).build()
        val dao = database.reservationDao()
        dao.insert(listOf(ReservationBase("r1", accountId = "a1", status = "RESERVED"), ReservationBase("r2", accountId = "a2")), OrderReservationType.RESERVATIONS)
        dao.insert(listOf(ReservationBase("r3", accountId = "a1", status = "CANCELLED")), OrderReservationType.CANCELLED_RESERVATIONS)
        dao.insert(listOf(ReservationBase("r1", accountId = "a1", status = "CHECKED_IN")), OrderReservationType.RESERVATIONS)

        // Only r1 is expected: r2 belongs to a2, r3 sits in the cancelled list, and the second
        // insert of r1 replaced the first with CHECKED_IN.
        val upcoming = dao.listReservations("a1").first()
        assertEquals(listOf("r1"), upcoming.map { it.reservationId })
        assertEquals("CHECKED_IN", upcoming.single().status)
        assertEquals(listOf("r3"), dao.observeReservations(OrderReservationType.CANCELLED_RESERVATIONS, "a1").first().map { it.reservationId })
        database.close()
    }
}
