/*
 * Checks continue-as-guest on the login screen. The activity finishes with RESULT_OK and the guest
 * flag in its result. A guest login made afterwards gives an account id starting with "guest-",
 * and closing the session removes that id.
 */
package account

import android.app.Activity
import android.content.Intent
import android.os.Looper
import app.auth.helper.AuthHelper
import app.callbacks2.LambdaDispatcher
import com.seltalor.r1smobile.activities.account.login.LoginSignupComposeActivity
import com.seltalor.r1smobile.api.accountAPI
import com.seltalor.r1smobile.utilities.preferences.PreferenceHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import host.HostTest

/** "Continue as guest" hands the guest flag back to the caller, which then opens a guest session. */
@RunWith(RobolectricTestRunner::class)
class GuestTest : HostTest() {
    @Test
    fun continuingAsGuestReturnsTheFlagAndTheGuestSessionEndsWithTheCart() {
        // Clears stored account data first, so no signed-in state is carried into the screen.
        PreferenceHelper().clearAccountInfo()
        val intent = Intent(RuntimeEnvironment.getApplication(), LoginSignupComposeActivity::class.java)
            .putExtra("showContinueAsGuest", true)
        // setup() runs the activity through its start-up lifecycle before the guest action.
        val activity = Robolectric.buildActivity(LoginSignupComposeActivity::class.java, intent).setup().get()
        // The guest action finishes the activity itself, which the three assertions below check.
        AuthHelper(LambdaDispatcher(activity, 22)) { activity.onBackPressed() }.continueAsGuest()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(shadowOf(activity).resultIntent.getBooleanExtra("RESULT_CODE_CONTINUE_AS_GUEST", false))

        // The login runs on an IO thread while the main looper is run every 20 ms, the same
        // pattern as onIo. Unlike idle, the loop has no time limit and ends only when the job
        // does.
        val job = CoroutineScope(Dispatchers.IO).async { accountAPI.guestLogin().first() }
        while (job.isActive) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        // Awaiting rethrows any failure from the login, so a failed request fails the test here.
        runBlocking { job.await() }
        assertTrue(accountAPI.getGuestAccountId().orEmpty().startsWith("guest-"))
        accountAPI.closeGuestSession()
        // orEmpty turns a cleared, null id into an empty string, which fails the prefix check.
        assertFalse(accountAPI.getGuestAccountId().orEmpty().startsWith("guest-"))
    }
}
