/*
 * Boots the app under Robolectric and checks what its Application sets up, then launches the
 * splash screen in different states and reads the intent it starts to see where it routed. Each
 * routing test first puts a new AccountAPIImpl into AccountAPI. The splash is only driven through
 * setup(), which runs it through creation and resume before the started intent is read.
 */
package start

import android.app.NotificationManager
import android.content.Context
import host.AndroidKeyStore
import com.seltalor.r1smobile.MyApplication
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.activities.SplashActivity
import com.seltalor.r1smobile.activities.account.login.LoginSignupComposeActivity
import com.seltalor.r1smobile.activities.home.HomeScreenComposeActivity
import com.seltalor.r1smobile.api.AccountAPI
import com.seltalor.r1smobile.api.AccountAPIImpl
import com.seltalor.r1smobile.api.configuration
import com.seltalor.r1smobile.utilities.preferences.PreferenceHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Start-up and the splash's routing, from the Application of the manifest. */
@RunWith(RobolectricTestRunner::class)
class StartupRoutingTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun keystore() = AndroidKeyStore.install()
    }

    @Test
    fun applicationSetsUpContextAndNotificationChannel() {
        // Robolectric builds the Application named in the manifest, so this is the app's own class
        // and its onCreate has already run.
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is MyApplication)
        assertEquals(app, MyApplication.appContext)
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The channel is looked up by the id read from resources; null would mean the channel was
        // never registered.
        assertNotNull(manager.getNotificationChannel(app.getString(R.string.notification_drawer_campsite_id)))
    }

    @Test
    fun splashSendsALoggedOutStartToLoginAndALoggedInOneHome() {
        AccountAPI = AccountAPIImpl()
        val out = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // nextStartedActivity removes the intent it returns, so each started intent is read just
        // once; with no access token saved yet, the splash goes to login.
        assertEquals(LoginSignupComposeActivity::class.java.name, shadowOf(out).nextStartedActivity.component?.className)
        // isFinishing shows the splash called finish after routing.
        assertTrue(out.isFinishing)
        // The token is saved only after the first check, so one test covers both the logged-out
        // and the logged-in start.
        PreferenceHelper().setAccessToken("token-of-a-test-account")
        val home = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals(HomeScreenComposeActivity::class.java.name, shadowOf(home).nextStartedActivity.component?.className)
    }

    @Test
    fun splashPassesTheLaunchExtrasToHome() {
        AccountAPI = AccountAPIImpl()
        PreferenceHelper().setAccessToken("token-of-a-test-account")
        // The extra is put on the splash's own launch intent; the assert reads it back from the
        // intent the splash starts.
        val launch = android.content.Intent(RuntimeEnvironment.getApplication(), SplashActivity::class.java).putExtra("from", "reservation_reminder")
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        assertEquals("reservation_reminder", shadowOf(splash).nextStartedActivity.getStringExtra("from"))
    }

    @Test
    fun splashRoutesAndClosesWithDarkModeDisabled() {
        AccountAPI = AccountAPIImpl()
        // DARK_MODE_ENABLED is a declared field of configuration's class, reached by reflection;
        // isAccessible lets the test write it even if it is not public.
        val flag = configuration.javaClass.getDeclaredField("DARK_MODE_ENABLED").apply { isAccessible = true }
        flag.setBoolean(configuration, false)
        try {
            val out = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            assertEquals(LoginSignupComposeActivity::class.java.name, shadowOf(out).nextStartedActivity.component?.className)
            assertTrue(out.isFinishing)
        } finally {
            // This runs in finally, so the flag is written back to true even when an assert fails,
            // and later tests in the same process see it on again.
            flag.setBoolean(configuration, true)
        }
    }
}
