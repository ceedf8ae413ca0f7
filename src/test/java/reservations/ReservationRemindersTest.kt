package reservations

import androidx.startup.InitializationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import host.HostTest

/** The sync schedules a reminder for each upcoming reservation, none for past or cancelled ones. */
@RunWith(RobolectricTestRunner::class)
class ReservationRemindersTest : HostTest() {
    @Test
    fun onlyTheUpcomingReservationsGetAReminder() {
        // The host's part: Android starts the manifest's providers (androidx.startup sets up WorkManager), Robolectric does not.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.seltalor.r1smobile.androidx-startup")
        Screen.signInAndSync()
        val work = WorkManager.getInstance(RuntimeEnvironment.getApplication())
        assertEquals(listOf(WorkInfo.State.ENQUEUED), work.getWorkInfosForUniqueWork("CAMPING-r-1001").get().map { it.state })
        assertTrue(work.getWorkInfosForUniqueWork("CAMPING-r-1003").get().isEmpty())
        assertTrue(work.getWorkInfosForUniqueWork("CAMPING-r-1004").get().isEmpty())
    }
}
