package search

import android.content.Intent
import com.seltalor.r1smobile.activities.recarea.RecareaDetailsComposeActivity
import androidx.compose.ui.platform.ViewRootForTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import reservations.Screen
import host.HostTest

/** The recreation-area page shows the area the backend finds for its id, the counts of what lies in it and its cards. */
@RunWith(RobolectricTestRunner::class)
class RecAreaPageTest : HostTest() {
    @Test
    fun theAreaItsCountsAndItsCardsShow() {
        val intent = Intent(RuntimeEnvironment.getApplication(), RecareaDetailsComposeActivity::class.java).putExtra("facilityId", "2907")
        val page = Screen.open(RecareaDetailsComposeActivity::class.java, intent)
        Screen.texts(page, 3000)
        // Robolectric never draws; Compose measures what changed inside the scrolling column in its draw pass.
        Screen.views(page.window.decorView).filterIsInstance<ViewRootForTest>().forEach { it.measureAndLayoutForTest() }
        val texts = Screen.texts(page, 100)
        assertTrue(texts.toString(), texts.any { it.equals("Rocky Mountain National Park", true) })
        // The gateway's description; the counts of the area's search result: its campgrounds, permits and passes.
        assertTrue(texts.toString(), "Rocky Mountain National Park spans the Continental Divide." in texts)
        assertTrue(texts.toString(), texts.any { it.startsWith("2 campgrounds") && "1 activity passes" in it })
        // The area's child search gives the cards; a card opens its campground's page.
        assertTrue(texts.toString(), "Moraine Park Campground" in texts && "Glacier Basin Campground" in texts)
        assertTrue(Screen.tap(page, "Glacier Basin Campground"))
        val next = shadowOf(page).nextStartedActivity
        assertEquals("com.seltalor.r1smobile.activities.camping.campground.main.CampgroundMainActivity", next.component?.className)
        assertEquals("232462", next.getStringExtra("campgroundId"))
    }
}
