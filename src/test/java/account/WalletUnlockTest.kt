/*
 * Drives the wallet lock held by SearchFilterState through two unlock attempts and collects each
 * Boolean from unlockResults. The refused card is tried first and the accepted one second, so the
 * expected list is false then true.
 */
package account

import androidx.lifecycle.viewModelScope
import app.search.ui.SearchFilterState
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import host.HostTest

/** The wallet's unlock, signed in as ada: the wallet opens only for a card saved on the account (the cart challenge). */
@RunWith(RobolectricTestRunner::class)
class WalletUnlockTest : HostTest() {
    @Test
    fun onlyASavedCardUnlocksTheWallet() {
        signIn("ada@example.com", "Campfire1")
        val lock = SearchFilterState()
        val results = mutableListOf<Boolean>()
        lock.viewModelScope.launch { lock.unlockResults.collect { results += it } }
        // Each attempt calls retry, then enters the last four digits and an expiry month and year.
        // It returns only after at least one new result has arrived.
        fun unlockWith(lastFour: String) {
            lock.retry()
            lock.onInputChange(lastFour)
            lock.onMonthSelected("12")
            lock.onYearSelected("2029")
            val before = results.size
            lock.submit()
            idle { results.size > before }
        }
        unlockWith("5454")
        unlockWith("4242")
        assertEquals(listOf(false, true), results)
    }
}
