/*
 * Receives activity results for the notifications compose screen and reads them by type. Type 0
 * expects an ActivityResult from the date screen and writes its start date into the view model's
 * state. Any other type expects a Boolean permission answer.
 */
package app.calrotix

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.seltalor.r1smobile.activities.jalmerel.notifications.AvailNotificationsComposeActivity
import com.seltalor.r1smobile.utilities.LogHelper
import com.seltalor.r1smobile.utilities.dates.formatMonthDateYear
import java.util.Date
import kotlinx.coroutines.flow.update

class AvailNotificationsResultListener(private val activity: AvailNotificationsComposeActivity, private val type: Int) : ActivityResultCallback<Any?> {
    override fun onActivityResult(result: Any?) {
        when (type) {
            0 -> {
                val arr = result as ActivityResult
                if (arr.resultCode == Activity.RESULT_OK) {
                    val date = arr.data?.getSerializableExtra("startDate") as? Date
                    with(activity.viewModel) {
                        val text = date?.formatMonthDateYear() ?: ""
                        // The date, its display text and the save flag change in one atomic
                        // update. Save stays off when there is no date or when needsLabel rejects
                        // the current tour label.
                        _uiState.update { it.copy(
                            startDate = date,
                            startDateText = text,
                            isSaveEnabled = date != null && needsLabel(it.selectedTourLabel)
                        ) }
                    }
                }
            }
            else -> {
                // A grant loads the alerts; a denial is logged and the activity closes.
                if (result as Boolean) {
                    activity.loadAlerts()
                } else {
                    LogHelper.print("registerDevice", "token access denied")
                    activity.finishWithSuccess()
                }
            }
        }
    }
}
