package app.commerce

import android.os.Looper
import app.passes.PassListViewModel
import app.passes.UpdatePassesList
import app.passitems.ReservationPassItem
import app.passtabs.PassTab
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import reservations.Screen
import host.HostTest

/** My passes (job 38): after sign-in and the account sync, the Active tab lists the account's pass. */
@RunWith(RobolectricTestRunner::class)
class MyPassesTest : HostTest() {
    @Test
    fun activeTabListsTheSyncedPass() {
        Screen.signInAndSync()
        val model = PassListViewModel()
        model.applyFilter(PassTab.Active)
        repeat(200) {
            if (model.uiState.value !is UpdatePassesList) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(50)
            }
        }
        assertTrue(model.uiState.value is UpdatePassesList)
        assertTrue(model.items.list.toString(), model.items.list.any { it is ReservationPassItem })
    }
}
