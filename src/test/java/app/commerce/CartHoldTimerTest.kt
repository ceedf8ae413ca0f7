/*
 * Logs in as a guest, puts a camping reservation in the guest's cart through CommerceRoutes, and
 * forces CartTimerViewModel to refresh. It polls until minutesLeft is no longer negative, then
 * checks the countdown values and that an expiry is set.
 */
package app.commerce

import android.os.Looper
import app.campground.detail.CartTimerViewModel
import backend.routes.CommerceRoutes
import com.seltalor.r1smobile.api.getAccountAPI
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import host.HostTest

/** Cart hold timer: the cart header of a guest's held cart starts the countdown of its hold. */
@RunWith(RobolectricTestRunner::class)
class CartHoldTimerTest : HostTest() {
    @Test
    fun heldCartStartsTheCountdown() {
        runBlocking { getAccountAPI().guestLogin().first() }
        CommerceRoutes.addToCart(getAccountAPI().guestAccountId!!, buildJsonObject {
            put("reservation_id", "R-TEST-1")
            put("inventory_type", "CAMPING")
            put("total", 12.0)
        })
        val viewModel = CartTimerViewModel()
        viewModel.refresh(force = true)
        repeat(100) {
            // A negative minutesLeft counts as not loaded yet, and the loop waits up to 100 rounds
            // of 50 ms.
            if (viewModel.minutesLeft < 0) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(50)
            }
        }
        // Accepts 14 or 15 whole minutes left, so the check does not depend on the exact moment
        // the countdown is read. remainingSeconds must be exactly 1.
        assertTrue(viewModel.minutesLeft in 14..15)
        assertEquals(1, viewModel.remainingSeconds)
        assertNotNull(viewModel.expiry.value)
    }
}
