/*
 * Taps Apply on a permit lottery's detail screen and checks what gets launched, first while signed
 * out and then after Screen.signIn. The helper opens a new screen with the lottery's ids and an
 * OPEN status, taps Apply, and reads the texts once more. The test then takes the started activity
 * from that screen's shadow.
 */
package camping

import android.content.Intent
import com.seltalor.r1smobile.activities.lottery.detail.LotteryDetailComposeActivity
import com.seltalor.r1smobile.activities.web.BasicWebViewActivity
import host.HostTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import permits.PermitStatus
import reservations.Screen

/** Apply on a permit lottery's detail opens the lottery's web entry page, for a signed-in account only. */
@RunWith(RobolectricTestRunner::class)
class LotteryApplyTest : HostTest() {
    private fun apply(): LotteryDetailComposeActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), LotteryDetailComposeActivity::class.java)
            .putExtra("inventoryId", "4675310").putExtra("lotteryId", "L-4675310").putExtra("lotteryType", "permit")
            .putExtra("type", PermitStatus.OPEN)
        val activity = Screen.open(LotteryDetailComposeActivity::class.java, intent)
        Screen.texts(activity, 3000)
        assertTrue(Screen.tap(activity, "Apply"))
        Screen.texts(activity, 500)
        return activity
    }

    @Test
    fun applyOpensTheEntryPageOnceSignedIn() {
        // While signed out, Apply starts no activity, so the shadow has no next started intent.
        assertNull(shadowOf(apply()).nextStartedActivity)

        // The second apply() opens a new detail screen after sign-in, so its tap runs as the
        // signed-in account.
        Screen.signIn()
        val next = shadowOf(apply()).nextStartedActivity
        assertEquals(BasicWebViewActivity::class.java.name, next.component?.className)
        // Only the end of the url is fixed. It is the redirector path, with the inventoryId passed
        // as permitId and the lottery id as lotteryId, whatever base address comes before it.
        assertTrue(next.getStringExtra("url"), next.getStringExtra("url")!!.endsWith("/permits/mobile/redirector?permitId=4675310&lotteryId=L-4675310"))
    }
}
