package reservations

import android.app.Application
import android.content.Intent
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

/** Job 47: the alert form's save adds the account's alert; opened again from the list, it changes that alert. */
@RunWith(RobolectricTestRunner::class)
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
}
