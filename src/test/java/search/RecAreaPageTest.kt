package search

import android.content.Intent
import com.seltalor.r1smobile.activities.recarea.RecareaDetailsComposeActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import reservations.Screen
import host.HostTest

/** Job 22: the recreation-area page shows the area the backend finds for its id, with the counts of what lies in it. */
@RunWith(RobolectricTestRunner::class)
class RecAreaPageTest : HostTest() {
    @Test
    fun theAreaAndItsCountsShow() {
        val intent = Intent(RuntimeEnvironment.getApplication(), RecareaDetailsComposeActivity::class.java).putExtra("facilityId", "2907")
        val texts = Screen.texts(Screen.open(RecareaDetailsComposeActivity::class.java, intent), 3000)
        assertTrue(texts.toString(), texts.any { it.equals("Rocky Mountain National Park", true) })
        // The counts of the area's search result: its campgrounds, permits and passes.
        assertTrue(texts.toString(), texts.any { it.startsWith("2 campgrounds") && "1 activity passes" in it })
    }
}
