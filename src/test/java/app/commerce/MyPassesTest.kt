/*
 * Signs in, runs the sync, filters PassListViewModel to the Active tab, and waits for an
 * UpdatePassesList state. The first test signs in through LoginViewModel, so the app's own sign-in
 * hands the account to SyncService. The second test uses Screen.signInAndSync and checks the
 * facility name shown on the pass details.
 */
package app.commerce

import app.passes.PassListViewModel
import app.passes.UpdatePassesList
import app.passitems.ReservationPassItem
import app.passtabs.PassTab
import com.seltalor.r1smobile.api.services.SyncService
import kotlinx.coroutines.flow.first
import login.LoginViewModel
import app.search.ui2.toPassDetails
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import reservations.Screen
import host.HostTest

/** My passes: after the app's sign-in has given the sync its account, the Active tab lists the account's activity pass. */
@RunWith(RobolectricTestRunner::class)
class MyPassesTest : HostTest() {
    @Test
    fun activeTabListsTheSyncedPass() {
        val login = LoginViewModel()
        login.onEmailChanged("ada@example.com")
        login.onPasswordChanged("Campfire1")
        login.onToggleBiometric(null)
        // The test waits until a uiState arrives with isLoading false, and only then starts the
        // sync.
        Screen.call { login.uiState.first { !it.isLoading } }
        Screen.call { SyncService.shared().syncNowFromOtherCoroutineScope() }
        val model = PassListViewModel()
        model.applyFilter(PassTab.Active)
        Screen.call { model.uiState.first { it is UpdatePassesList } }
        assertTrue(model.uiState.value is UpdatePassesList)
        // The item list is the assertion message, so a failure prints what was listed.
        assertTrue(model.items.list.toString(), model.items.list.any { it is ReservationPassItem && it.isActivityPass })
    }

    @Test
    fun thePassDetailNamesItsFacility() {
        Screen.signInAndSync()
        val model = PassListViewModel()
        model.applyFilter(PassTab.Active)
        Screen.call { model.uiState.first { it is UpdatePassesList } }
        val item = model.items.list.first { it is ReservationPassItem && it.isActivityPass } as ReservationPassItem
        // findPass maps the list item back to its pass, and the double-bang fails the test if no
        // pass is found.
        val pass = model.findPass(item)!!
        // The subtitle uses the facility name in title case.
        assertEquals("Mount Evans Recreation Area", toPassDetails(pass, pass.facility).subTitle)
    }
}
