/*
 * Tests the availability-alert form against the backend that HostTest starts. One test drives
 * JalmeRelViewModel directly to add an alert and then edit it. Two tests open
 * AvailNotificationsComposeActivity with a start date already fed in, then check what Check
 * availability and a cancelled date picker do to the alert list. The last test opens the date
 * picker screen and picks a day through Compose semantics. Assertions compare alerts() counts
 * taken before and after an action, not a fixed total. The shadow in Config makes Play services'
 * registration call answer with a token.
 */
package reservations

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.activity.result.ActivityResult
import app.calrotix.AvailNotificationsActions
import app.calrotix.AvailNotificationsResultListener
import com.google.firebase.FirebaseApp
import com.seltalor.r1smobile.activities.jalmerel.dates.JalmeRelDatesComposeActivity
import com.seltalor.r1smobile.activities.jalmerel.notifications.AvailNotificationsComposeActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.time.Duration
import org.junit.Assert.assertFalse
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
 * The alert form's save adds the account's alert; opened again from the list, it changes that alert. Its Check
 * availability, with notifications allowed, takes the push token (Play services' answer: host.ShadowCloudMessagingRpc).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [host.ShadowCloudMessagingRpc::class])
class AlertFormTest : HostTest() {
    /**
     * A getter, so each access returns the running test's Application; Robolectric sets up a fresh
     * one for each test.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()

    /**
     * Reads the alerts that getAvailNotificationsDetails returns for "000001", taking only the
     * flow's first emission. Screen.call runs the suspending block.
     */
    private fun alerts() = Screen.call { getJalmeRelAPI().getAvailNotificationsDetails("000001").first() }.payload

    @Test
    fun theFormAddsAnAlertAndChangesIt() {
        Screen.signIn()
        // An Intent with campgroundId and campName makes this view model add a new alert. An
        // Intent with alertDetail, used further down, makes it edit an existing alert.
        val form = JalmeRelViewModel(app, Intent().putExtra("campgroundId", "232463").putExtra("campName", "MORAINE PARK CAMPGROUND"))
        // GregorianCalendar counts months from zero, so month index 11 is the twelfth month. That
        // is why the lookup below expects "-12-" in the stored start.
        val start = GregorianCalendar(2026, 11, 28).time
        // Saves a copy of the form state with the chosen start and 3 nights; the backend stores
        // the description as "3 nights".
        Screen.call { form.saveAlertChanges("token", form.uiState.value.copy(startDate = start, numberOfNights = 3)) }
        // single throws on zero matches and on more than one, so another alert with the same start
        // would also fail this lookup.
        val added = alerts().single { it.reservationStartDate == "2026-12-28" }
        assertEquals(listOf("232463", "3 nights", "camping"), listOf(added.assetID, added.description, added.assetType))

        // Taken before the edit so the final check can show that the edit added no alert.
        val count = alerts().size
        // The added alert, encoded with the app's defaultSerializer into "alertDetail", makes this
        // view model change that alert instead of adding one.
        val edit = JalmeRelViewModel(app, Intent().putExtra("alertDetail", defaultSerializer.encodeToString(JalmeRelDetail.serializer(), added)))
        Screen.call { edit.saveAlertChanges("token", edit.uiState.value.copy(numberOfNights = 2)) }
        // Found by notificationID, so this is the same alert, changed in place.
        val changed = alerts().single { it.notificationID == added.notificationID }
        // 2L, not 2: list equality uses equals, and a boxed Int 2 does not equal a Long 2.
        assertEquals(listOf(count, "2 nights", 2L), listOf(alerts().size, changed.description, changed.notificationDetailsMap?.stayLength))
    }

    /** The signed-in alert form of a campground, with notifications allowed and a start date picked. */
    private fun openFormWithAStartDate(): AvailNotificationsComposeActivity {
        Screen.signIn()
        // Firebase is set up before the form opens. The Check path asks FirebaseMessaging for a
        // push token, which ShadowCloudMessagingRpc answers.
        FirebaseApp.initializeApp(app)
        // With POST_NOTIFICATIONS granted, the form takes its notifications-allowed path.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val form = Screen.open(AvailNotificationsComposeActivity::class.java,
            Intent(app, AvailNotificationsComposeActivity::class.java).putExtra("campgroundId", "232463").putExtra("campName", "MORAINE PARK CAMPGROUND"))
        // Hands the listener the result the date picker would return (RESULT_OK with a "startDate"
        // extra) without opening the picker.
        AvailNotificationsResultListener(form, 0).onActivityResult(ActivityResult(Activity.RESULT_OK, Intent().putExtra("startDate", GregorianCalendar(2026, 11, 28).time)))
        return form
    }

    @Test
    fun theCheckTakesThePushTokenAndCloses() {
        val form = openFormWithAStartDate()
        // Advances the main looper's clock by 3 seconds, running everything due in that time,
        // before the count is taken.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val count = alerts().size
        assertTrue(Screen.tap(form, "Check availability"))
        // Called only for its effect; the returned texts are not used here.
        Screen.texts(form, 3000)
        assertEquals(count + 1, alerts().size)
        // A successful Check both shows this toast and finishes the form.
        assertEquals("Notification settings saved", ShadowToast.getTextOfLatestToast())
        assertTrue(form.isFinishing)
    }

    @Test
    fun aCancelledDatePickerLeavesTheFormAsItWas() {
        val form = openFormWithAStartDate()
        val count = alerts().size
        // Starts the date picker for a result; the next step reads that request from the
        // activity's shadow.
        AvailNotificationsActions(form, 4)()
        // Answers the picker's request with RESULT_CANCELED and no data, as when the person backs
        // out.
        shadowOf(form).receiveResult(shadowOf(form).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        Screen.texts(form, 3000)
        assertEquals(count, alerts().size)
        assertFalse(form.isFinishing)
    }

    /** The alert's date picker takes a day as a finger would (its days are not drawn disabled), and its button returns it. */
    @Test
    fun theDatePickerTakesADay() {
        val picker = Screen.open(JalmeRelDatesComposeActivity::class.java,
            Intent(app, JalmeRelDatesComposeActivity::class.java).putExtra("facilityId", "232463").putExtra("campgroundId", "232463"))
        Screen.texts(picker, 3000)
        // A day is a node whose single text parses as an integer and that has no click of its own.
        // Its parent carries the click, and parents marked Disabled are dropped. For example, a
        // "15" inside an enabled clickable cell counts, while a month heading does not parse.
        val days = Screen.nodes(picker.window.decorView).filter { n ->
            n.config.getOrNull(SemanticsProperties.Text)?.singleOrNull()?.text?.toIntOrNull() != null && SemanticsActions.OnClick !in n.config
        }.mapNotNull { it.parent }.filter { SemanticsActions.OnClick in it.config && SemanticsProperties.Disabled !in it.config }
        assertTrue(days.isNotEmpty())
        // Invokes the first enabled day's OnClick action directly, as a tap would.
        days.first().config[SemanticsActions.OnClick].action?.invoke()
        Screen.texts(picker, 500)
        // The confirm button must set RESULT_OK and finish the picker.
        assertTrue(Screen.tap(picker, "Select check-in and check-out"))
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        assertTrue(picker.isFinishing)
    }
}
