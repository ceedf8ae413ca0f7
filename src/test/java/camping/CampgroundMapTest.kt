/*
 * Opens CampgroundMapActivity with a campground id and a campsite id, finds the card by the
 * campsite's "A001" text and checks that it is shown with a price of $20 a night. A click on the
 * nearest clickable ancestor of that text must start an activity carrying campsiteId 1001.
 */
package camping

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.seltalor.r1smobile.activities.camping.campground.map.CampgroundMapActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import reservations.Screen
import host.HostTest

/** The campground map opened for a campsite shows that campsite's card priced at today's season; a tap on the card opens the campsite. */
@RunWith(RobolectricTestRunner::class)
class CampgroundMapTest : HostTest() {
    @Test
    fun theMapSelectsTheCampsiteAndItsCardOpensIt() {
        val intent = Intent(RuntimeEnvironment.getApplication(), CampgroundMapActivity::class.java)
            .putExtra("campgroundId", "232463").putExtra("campsiteId", "1001")
        val map = Screen.open(CampgroundMapActivity::class.java, intent)
        val texts = Screen.texts(map, 3000)
        // The card is taken to be any view in the whole window whose text contains A001, not one
        // found inside a particular container.
        val card = Screen.views(map.window.decorView).first { (it as? TextView)?.text?.contains("A001") == true }
        assertTrue(texts.toString(), card.isShown)
        assertTrue(texts.toString(), "$20 / night" in texts)
        generateSequence(card) { it.parent as? View }.first { it.isClickable }.performClick()
        assertEquals("1001", shadowOf(map).nextStartedActivity?.getStringExtra("campsiteId"))
    }
}
