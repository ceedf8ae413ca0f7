/*
 * Opens the campsite filters screen for campground 232463 and checks that one of the texts it
 * shows is a results-count button label.
 */
package camping

import android.content.Intent
import com.seltalor.r1smobile.activities.camping.CampingFiltersActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import reservations.Screen
import host.HostTest

/** The campsite filters screen counts the results of the search with its filters. */
@RunWith(RobolectricTestRunner::class)
class CampingFiltersTest : HostTest() {
    @Test
    fun theFiltersShowTheirResultCount() {
        val intent = Intent(RuntimeEnvironment.getApplication(), CampingFiltersActivity::class.java).putExtra("campgroundId", "232463")
        val texts = Screen.texts(Screen.open(CampingFiltersActivity::class.java, intent), 3000)
        // The regex has to match a whole text and allows an optional plus, so both "Show 12
        // Results" and "Show 50+ Results" pass. The text list is the failure message.
        assertTrue(texts.toString(), texts.any { Regex("Show \\d+\\+? Results").matches(it) })
    }
}
