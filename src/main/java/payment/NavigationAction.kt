/*
 * Groups optional navigation targets, and each member does nothing when its target is null.
 * addCard shows the empty state wired to the add-card click, settings renders the notifications
 * screen's content, and openDates launches date selection from the offline payment screen.
 */
package payment

import androidx.compose.runtime.Composable
import com.seltalor.r1smobile.activities.jalmerel.notifications.AvailNotificationsComposeActivity
import com.seltalor.r1smobile.activities.offline.payment.OfflinePaymentDateGuestsActivity
import com.seltalor.r1smobile.activities.offline.payment.SelectDatesActivity
import com.seltalor.r1smobile.model.ApiError
import android.content.Intent
import app.ui2.showEmptyState

private class NavigationAction(
    private val onAddCardClick: (() -> Unit)?,
    private val notificationsActivity: AvailNotificationsComposeActivity?,
    private val dateGuestsActivity: OfflinePaymentDateGuestsActivity?,
    private val dateCount: Int
) {
    @Composable
    fun addCard() {
        onAddCardClick?.let { showEmptyState(it) }
    }

    @Composable
    fun settings() {
        notificationsActivity?.Content()
    }

    /**
     * Both error arguments are ignored, so the picker opens whenever the date-guests activity is
     * present.
     */
    fun openDates(e: ApiError?, throwable: Throwable?) {
        val activity = dateGuestsActivity ?: return
        val intent = Intent(activity, SelectDatesActivity::class.java)
        intent.putExtra("startDate", activity.startDate)
        intent.putExtra("endDate", activity.endDate)
        // Asks for one more date than dateCount, so a count of 2 sends 3.
        intent.putExtra("dates", dateCount + 1)
        intent.putExtra("screenName", activity.offlinePayment?.facilityName)
        // The picker's result comes back to the date-guests activity under request code 123.
        activity.startActivityForResult(intent, 123)
    }
}
