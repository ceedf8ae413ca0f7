/*
 * Signs in, opens the account's alerts screen and checks that some drawn text contains "Moraine
 * Park", ignoring case. The texts go into the failure message so a miss shows what the screen
 * held.
 */
package reservations

import com.seltalor.r1smobile.activities.jalmerel.alerts.AvailNotificationsAlertsComposeActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import host.HostTest

/** The signed-in account's availability alerts, from the backend. */
@RunWith(RobolectricTestRunner::class)
class AvailabilityAlertsScreenTest : HostTest() {
    @Test
    fun theAccountsAlertsShow() {
        Screen.signIn()
        val texts = Screen.texts(Screen.open(AvailNotificationsAlertsComposeActivity::class.java), 3000)
        assertTrue(texts.toString(), texts.any { it.contains("Moraine Park", ignoreCase = true) })
    }
}
