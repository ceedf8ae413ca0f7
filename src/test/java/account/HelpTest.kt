/*
 * Checks that My Account's Help row opens the contact page in the web view activity, with the
 * expected url and title extras.
 */
package account

import com.seltalor.r1smobile.activities.account.myaccount.MyAccountComposeActivity
import com.seltalor.r1smobile.activities.web.BasicWebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import host.HostTest
import reservations.Screen

/** My account's Help row opens the contact-us page in the app's web view. */
@RunWith(RobolectricTestRunner::class)
class HelpTest : HostTest() {
    @Test
    fun helpOpensTheContactPage() {
        Screen.signIn()
        val screen = Screen.open(MyAccountComposeActivity::class.java)
        // tap reports whether a "Help" text was found. On failure, the message lists the screen's
        // texts.
        assertTrue(Screen.texts(screen, 3000).toString(), Screen.tap(screen, "Help"))
        // nextStartedActivity is the intent the tap started; without a started activity it is null
        // and the next line fails.
        val page = shadowOf(screen).nextStartedActivity
        assertEquals(BasicWebViewActivity::class.java.name, page.component?.className)
        // Comparing a pair checks both extras in one assertion and shows both on failure.
        assertEquals("https://support.example/external?id=external_contact_us" to "Contact Us", page.getStringExtra("url") to page.getStringExtra("title"))
    }
}
