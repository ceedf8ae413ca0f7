/*
 * Drives FCMMessagingService directly with hand-built RemoteMessage bundles and inspects what it
 * posts through the shadowed NotificationManager. The gcm.n. keys carry the notification part and
 * url rides along as data. The tests cover the shown title, the pending intent's target and extra,
 * a second push replacing the first, no notification for a data-only message, and device-token
 * registration recorded in AccountRoutes.
 */
package start

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.ui2.ComposeScreens
import backend.routes.AccountRoutes
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.RemoteMessage
import com.seltalor.r1smobile.activities.SplashActivity
import com.seltalor.r1smobile.workers.FCMMessagingService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import host.HostTest
import reservations.Screen

/** A push with a notification is shown, and its tap opens the splash with the push's link; the device's token is registered for a signed-in account. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [host.ShadowCloudMessagingRpc::class])
class PushNotificationTest : HostTest() {
    /**
     * The caller fills the bundle, which the message wraps in the same key-value shape FCM
     * delivers.
     */
    private fun push(data: Bundle.() -> Unit) = RemoteMessage(Bundle().apply(data))

    @Test
    fun notificationTapOpensTheSplashWithTheLink() {
        val service = Robolectric.buildService(FCMMessagingService::class.java).create().get()
        service.onMessageReceived(push {
            // gcm.n.e set to 1 is the Firebase key that flags a notification payload; the
            // data-only test leaves it out.
            putString("gcm.n.e", "1")
            putString("gcm.n.title", "Site available")
            putString("gcm.n.body", "A site opened up")
            putString("url", "https://www.example.org/availalert?facility_id=12")
        })
        val manager = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Reads the notification posted with id 0 and no tag.
        val shown = shadowOf(manager).getNotification(0)
        assertEquals("Site available", shadowOf(shown).contentTitle)
        // savedIntent is the Intent inside the PendingIntent, so its component and extras are what
        // a tap would launch.
        val tap = shadowOf(shown.contentIntent).savedIntent
        assertEquals(SplashActivity::class.java.name, tap.component?.className)
        assertEquals("https://www.example.org/availalert?facility_id=12", tap.getStringExtra("url"))
    }

    @Test
    fun theTapOfAReplacedNotificationOpensTheNewLink() {
        val service = Robolectric.buildService(FCMMessagingService::class.java).create().get()
        // Both pushes are expected to land under id 0, so the second replaces the first, and its
        // tap must carry the newer url rather than the first one.
        for (url in listOf("https://www.example.org/pass", "https://www.example.org/availalert?facility_id=12"))
            service.onMessageReceived(push { putString("gcm.n.e", "1"); putString("gcm.n.title", "Site available"); putString("url", url) })
        val shown = shadowOf(service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).getNotification(0)
        assertEquals("https://www.example.org/availalert?facility_id=12", shadowOf(shown.contentIntent).savedIntent.getStringExtra("url"))
    }

    @Test
    fun dataOnlyMessageShowsNothing() {
        val service = Robolectric.buildService(FCMMessagingService::class.java).create().get()
        service.onMessageReceived(push { putString("url", "https://www.example.org/pass") })
        val manager = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        assertTrue(shadowOf(manager).allNotifications.isEmpty())
    }

    @Test
    fun theDeviceRegistersItsTokenOnlyForASignedInAccount() {
        // The token fetch needs an initialised default FirebaseApp; the messaging RPC is served by
        // the ShadowCloudMessagingRpc shadow named in the class's @Config.
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication())
        // Passes callbacks that set the flag to true on success or false on failure, then waits
        // through account.idle until one has run; null means neither did.
        fun register(): Boolean? {
            var registered: Boolean? = null
            ComposeScreens.fetchTokenAndRegisterDevice(ProcessLifecycleOwner.get().lifecycleScope, { registered = true }, { registered = false })
            account.idle { registered != null }
            return registered
        }
        // Before sign-in the failure callback must fire. After Screen.signIn the success callback
        // must fire, and AccountRoutes must hold exactly one device under 000001.
        assertEquals(false, register())
        Screen.signIn()
        assertEquals(true, register())
        assertEquals(1, AccountRoutes.devices["000001"]?.size)
    }
}
