package reservations

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.activity.result.ActivityResult
import app.calrotix.AvailNotificationsResultListener
import com.google.firebase.FirebaseApp
import com.seltalor.r1smobile.activities.jalmerel.notifications.AvailNotificationsComposeActivity
import java.time.Duration
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import org.robolectric.RuntimeEnvironment
import app.calrotix.JalmeRelViewModel
import com.seltalor.r1smobile.api.base.defaultSerializer
import com.seltalor.r1smobile.api.getJalmeRelAPI
import com.seltalor.r1smobile.model.JalmeRelDetail
import java.util.GregorianCalendar
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import host.HostTest

/**
 * Job 47: the alert form's save adds the account's alert; opened again from the list, it changes that alert. Its Check
 * availability, with notifications allowed, takes the push token (Play services' answer: host.ShadowCloudMessagingRpc).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [host.ShadowCloudMessagingRpc::class])
class AlertFormTest : HostTest() {
    private val app: Application get() = RuntimeEnvironment.getApplication()

    private fun alerts() = Screen.call { getJalmeRelAPI().getAvailNotificationsDetails("000001").first() }.payload

    @Test
    fun theFormAddsAnAlertAndChangesIt() {
        Screen.signIn()
        val form = JalmeRelViewModel(app, Intent().putExtra("campgroundId", "232463").putExtra("campName", "MORAINE PARK CAMPGROUND"))
        val start = GregorianCalendar(2026, 11, 28).time
        Screen.call { form.saveAlertChanges("token", form.uiState.value.copy(startDate = start, numberOfNights = 3)) }
        val added = alerts().single { it.reservationStartDate == "2026-12-28" }
        assertEquals(listOf("232463", "3 nights", "camping"), listOf(added.assetID, added.description, added.assetType))

        val count = alerts().size
        val edit = JalmeRelViewModel(app, Intent().putExtra("alertDetail", defaultSerializer.encodeToString(JalmeRelDetail.serializer(), added)))
        Screen.call { edit.saveAlertChanges("token", edit.uiState.value.copy(numberOfNights = 2)) }
        val changed = alerts().single { it.notificationID == added.notificationID }
        assertEquals(listOf(count, "2 nights", 2L), listOf(alerts().size, changed.description, changed.notificationDetailsMap?.stayLength))
    }

    @Test
    fun theCheckTakesThePushTokenAndCloses() {
        Screen.signIn()
        FirebaseApp.initializeApp(app)
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val form = Screen.open(AvailNotificationsComposeActivity::class.java,
            Intent(app, AvailNotificationsComposeActivity::class.java).putExtra("campgroundId", "232463").putExtra("campName", "MORAINE PARK CAMPGROUND"))
        AvailNotificationsResultListener(form, 0).onActivityResult(ActivityResult(Activity.RESULT_OK, Intent().putExtra("startDate", GregorianCalendar(2026, 11, 28).time)))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertTrue(Screen.tap(form, "Check availability"))
        Screen.texts(form, 3000)
        assertEquals("Notification settings saved", ShadowToast.getTextOfLatestToast())
        assertTrue(form.isFinishing)
    }
}
