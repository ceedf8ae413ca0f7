/*
 * Opens the lottery list screen and reads its texts in display order, so an index in that list
 * stands for a position on the screen. One test checks which section header each known lottery
 * falls under. The other taps the how-it-works link and inspects the activity it starts.
 */
package camping

import com.seltalor.r1smobile.activities.lottery.list.LotteryListComposeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import reservations.Screen
import host.HostTest

/** The lotteries of the backend, listed as open or upcoming by their dates. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class LotteriesTest : HostTest() {
    @Test
    fun theLotteriesAreListedAsOpenOrUpcoming() {
        val texts = Screen.texts(Screen.open(LotteryListComposeActivity::class.java), 3000)
        val open = texts.indexOf("Open lotteries")
        val upcoming = texts.indexOf("Upcoming lotteries")
        // indexOf gives -1 for a missing text. This range check therefore needs both headers to be
        // present, with Open before Upcoming.
        assertTrue(texts.toString(), open in 0 until upcoming)
        assertTrue(texts.toString(), texts.indexOf("Rocky Mountain Wilderness Camping Lottery") in open until upcoming)
        assertTrue(texts.toString(), texts.indexOf("Upper Pines Summer Lottery") > upcoming)
    }

    /** "How the lottery works" opens the site's page on how the lottery works, under that title. */
    @Test
    fun howTheLotteryWorksOpensItsPage() {
        val screen = Screen.open(LotteryListComposeActivity::class.java)
        val texts = Screen.texts(screen, 3000)
        assertTrue(texts.toString(), Screen.tap(screen, "How the lottery works"))
        // nextStartedActivity returns the intent that the tap launched. The title and url checked
        // below are extras on that intent.
        val started = shadowOf(screen).nextStartedActivity
        assertEquals("How the lottery works", started.getStringExtra("title"))
        assertEquals("/lottery/how-it-works", started.getStringExtra("url"))
    }
}
