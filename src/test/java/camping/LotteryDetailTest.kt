/*
 * Opens a permit lottery's detail screen with the same ids, type and OPEN status as the apply
 * test, and checks that the permit's name is among the texts shown.
 */
package camping

import android.content.Intent
import com.seltalor.r1smobile.activities.lottery.detail.LotteryDetailComposeActivity
import host.HostTest
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import permits.PermitStatus
import reservations.Screen

/** A permit lottery's detail loads its permit when the screen is first shown. */
@RunWith(RobolectricTestRunner::class)
class LotteryDetailTest : HostTest() {
    @Test
    fun theLotteryDetailShowsItsPermit() {
        val intent = Intent(RuntimeEnvironment.getApplication(), LotteryDetailComposeActivity::class.java)
            .putExtra("inventoryId", "4675310").putExtra("lotteryId", "L-4675310").putExtra("lotteryType", "permit")
            .putExtra("type", PermitStatus.OPEN)
        val texts = Screen.texts(Screen.open(LotteryDetailComposeActivity::class.java, intent), 3000)
        // The match ignores case and accepts any text that contains the name, so an upper-case
        // title or a longer label still passes.
        assertTrue(texts.toString(), texts.any { it.contains("Rocky Mountain Wilderness Camping", ignoreCase = true) })
    }
}
