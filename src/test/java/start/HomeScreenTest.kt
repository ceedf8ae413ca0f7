/*
 * Renders the Compose home screen under Robolectric and collects its texts from the semantics tree
 * of every Compose root found in the window's view hierarchy. It then checks the fixed and
 * seasonal quick links, and follows the Lotteries link's click action to the activity it starts.
 */
package start

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.seltalor.r1smobile.activities.home.HomeScreenComposeActivity
import com.seltalor.r1smobile.activities.lottery.list.LotteryListComposeActivity
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import host.HostTest

/** The home tab shows its quick links (tree permits only from October to December), and a link opens its screen. */
@RunWith(RobolectricTestRunner::class)
class HomeScreenTest : HostTest() {
    /**
     * Walks the tree depth-first, each view before its children; a view that is not a group adds
     * only itself.
     */
    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { nodes(it) }

    @Test
    fun quickLinksFollowTheSeasonAndOpenTheirScreens() {
        val home = Robolectric.buildActivity(HomeScreenComposeActivity::class.java).setup().get()
        // Runs the pending main-looper work so the composition has produced its nodes before they
        // are read.
        shadowOf(Looper.getMainLooper()).idle()
        val texts = views(home.window.decorView).filterIsInstance<ViewRootForTest>()
            .flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }
            .associateBy { it.config.getOrNull(SemanticsProperties.Text)?.joinToString { t -> t.text } }
        assertTrue("My reservations" in texts)
        // Calendar.MONTH counts from zero, so October gives 9 + 1 = 10, and the link must be
        // present exactly in months 10 to 12.
        assertEquals(Calendar.getInstance().get(Calendar.MONTH) + 1 in 10..12, "Tree permits" in texts)
        // The walk climbs from the text node through its parents to the first one with an OnClick
        // action and invokes it; firstNotNullOf throws if none has one.
        generateSequence(texts["Lotteries"]) { it.parent }.firstNotNullOf { it.config.getOrNull(SemanticsActions.OnClick) }.action!!()
        assertEquals(LotteryListComposeActivity::class.java.name, shadowOf(home).nextStartedActivity.component?.className)
    }
}
