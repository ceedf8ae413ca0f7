/*
 * Builds the pass search activity, waits for its passes to load, then types a query and checks
 * that the result list shrinks to the single match.
 */
package app.commerce

import android.os.Looper
import com.seltalor.r1smobile.activities.pass.search.PassSearchActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import host.HostTest

/** Passes, find and buy: the pass search lists the backend's pass facilities and narrows them to the query. */
@RunWith(RobolectricTestRunner::class)
class PassSearchTest : HostTest() {
    @Test
    fun searchNarrowsThePassesToTheQuery() {
        val activity = Robolectric.buildActivity(PassSearchActivity::class.java).setup().get()
        // Polls at most 100 times, idling the main looper and sleeping 50 ms while no passes have
        // arrived. It waits about five seconds at most and never fails by itself.
        repeat(100) {
            if (activity.passes.isEmpty()) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(50)
            }
        }
        assertEquals(2, activity.passes.size)
        activity.binding?.searchText?.setText("evans")
        shadowOf(Looper.getMainLooper()).idle()
        activity.updateResults()
        assertEquals(1, activity.binding?.swipe?.recyclerView?.adapter?.itemCount)
    }
}
