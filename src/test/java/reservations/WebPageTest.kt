/*
 * Signs in, opens the web view activity from newIntent with a site path and a title, and lets it
 * settle for a second. It then checks either the URL the web view loaded or what the activity does
 * when its client is told it reached the account's reservations page.
 */
package reservations

import android.webkit.WebView
import com.seltalor.r1smobile.activities.account.reservation.myreservations.MyReservationsTabActivity
import com.seltalor.r1smobile.activities.web.BasicWebViewActivity
import com.seltalor.r1smobile.api.configuration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import host.HostTest

/** A page of the web site, named by its path, opens in the app's web view under its title; a known page goes back to the app's own screen. */
@RunWith(RobolectricTestRunner::class)
class WebPageTest : HostTest() {
    @Test
    fun aSitePathLoadsOnTheSiteInTheWebView() {
        Screen.signIn()
        val intent = BasicWebViewActivity.newIntent(RuntimeEnvironment.getApplication(), "/account/profile", "Profile")
        val screen = Screen.open(BasicWebViewActivity::class.java, intent)
        val texts = Screen.texts(screen, 1000)
        // The loaded URL is the configured external base with the path appended unchanged, e.g.
        // EXTERNAL_URL followed by "/account/profile".
        assertEquals(configuration.EXTERNAL_URL + "/account/profile", shadowOf(Screen.view<WebView>(screen)).lastLoadedUrl)
        assertTrue(texts.toString(), "Profile" in texts)
    }

    @Test
    fun thePageOfTheAccountsReservationsOpensTheNativeList() {
        Screen.signIn()
        val intent = BasicWebViewActivity.newIntent(RuntimeEnvironment.getApplication(), "/lottery/how-it-works", "Lotteries")
        val screen = Screen.open(BasicWebViewActivity::class.java, intent)
        Screen.texts(screen, 1000)
        val web = Screen.view<WebView>(screen)
        // Robolectric loads no page, so the navigation is fed straight to the web view's client as
        // a visited-history update for the reservations path.
        shadowOf(web).webViewClient.doUpdateVisitedHistory(web, configuration.EXTERNAL_URL + "/account/reservations", false)
        // Both must hold: the native list activity is started and the web screen is finishing.
        assertEquals(MyReservationsTabActivity::class.java.name, shadowOf(screen).nextStartedActivity?.component?.className)
        assertTrue(screen.isFinishing)
    }
}
