/*
 * Loads a campground's alerts through communicationsAPI and hands them to AlertActivity via
 * createAlertsIntent. The screen's texts must then include one notice exactly and no text
 * containing "Afternoon tours".
 */
package reservations

import com.seltalor.r1smobile.activities.alert.AlertActivity
import com.seltalor.r1smobile.api.communicationsAPI
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import host.HostTest

/** A place's closures and notices, loaded from the backend, on the alerts screen. */
@RunWith(RobolectricTestRunner::class)
class FacilityAlertsTest : HostTest() {
    @Test
    fun thePlacesAlertsShowOnTheAlertsScreen() {
        // orEmpty turns a null emission or a null alert list into an empty list, so the screen
        // opens either way.
        val alerts = Screen.call { communicationsAPI.getAlerts("232463", "Campground").first()?.alerts.orEmpty() }
        val screen = Screen.open(AlertActivity::class.java, AlertActivity.createAlertsIntent(RuntimeEnvironment.getApplication(), alerts))
        val texts = Screen.texts(screen)
        assertTrue(texts.toString(), "Store all food in the bear boxes at each site." in texts)
        assertTrue(texts.none { "Afternoon tours" in it })
    }
}
