/*
 * Maps an integer caseId to one action on AvailNotificationsComposeActivity, so a single class can
 * serve as every button and callback lambda for that screen. Cases either finish the activity,
 * open the alerts or dates screens, or request an alert token. Case 5 builds its own callback as
 * case 6, which falls to the else branch and clears the loading flag.
 */
package app.calrotix

import android.content.Intent
import com.seltalor.r1smobile.activities.jalmerel.alerts.AvailNotificationsAlertsComposeActivity
import com.seltalor.r1smobile.activities.jalmerel.dates.JalmeRelDatesComposeActivity
import com.seltalor.r1smobile.activities.jalmerel.notifications.AvailNotificationsComposeActivity
import com.seltalor.r1smobile.api.recaptchaAPI
import kotlinx.coroutines.flow.update

// Click and callback handlers of AvailNotificationsComposeActivity, selected by caseId.
class AvailNotificationsActions(
    val activity: AvailNotificationsComposeActivity,
    val caseId: Int
) : () -> Unit {

    override fun invoke() {
        when (caseId) {
            // Cases 0 and 1 do the same thing; both end the activity through finishWithSuccess.
            0 -> {
                activity.finishWithSuccess()
            }

            1 -> {
                activity.finishWithSuccess()
            }

            // Unlike cases 0 and 1, this calls the plain finish() directly.
            2 -> {
                activity.finish()
            }

            3 -> {
                activity.startActivity(
                    Intent(
                        activity,
                        AvailNotificationsAlertsComposeActivity::class.java
                    )
                )
            }

            4 -> {
                val sourceIntent = activity.intent
                val dateIntent = Intent(activity, JalmeRelDatesComposeActivity::class.java)

                // facilityId falls back to campgroundId. For example, an intent with only
                // campgroundId "c9" sends facilityId "c9" and campgroundId "c9".
                sourceIntent.getStringExtra("facilityId")?.let {
                    dateIntent.putExtra("facilityId", it)
                } ?: sourceIntent.getStringExtra("campgroundId")
                    ?.let {
                        dateIntent.putExtra("facilityId", it)
                    }

                sourceIntent.getStringExtra("campgroundId")?.let {
                    dateIntent.putExtra("campgroundId", it)
                }

                // A tour picked in the current UI state overrides the tourId the activity was
                // started with. The intent's value is used only when nothing is selected.
                val tourId = activity.viewModel.uiState.value.selectedTourId
                    ?: sourceIntent.getStringExtra("tourId")
                tourId?.let {
                    dateIntent.putExtra("tourId", it)
                }

                // fromFragment is copied as a Serializable, not a String, so its type is kept as
                // it was.
                sourceIntent.getSerializableExtra("fromFragment")
                    ?.let {
                        dateIntent.putExtra("fromFragment", it)
                    }

                sourceIntent.getStringExtra("facility")?.let {
                    dateIntent.putExtra("facility", it)
                }

                sourceIntent.getStringExtra("tours")?.let {
                    dateIntent.putExtra("tours", it)
                }

                // Started through settingsLauncher so the dates screen's result comes back to this
                // activity.
                activity.settingsLauncher.launch(dateIntent)
            }

            // The bound createAlertsSubscription and a case-6 action are handed over as callbacks.
            // Case 6 resets loading when it is invoked.
            5 -> {
                recaptchaAPI.getAlertNotificationToken(
                    activity,
                    activity::createAlertsSubscription,
                    AvailNotificationsActions(activity, 6)
                )
            }

            else -> {
                // Reached by case 6 and any other unlisted id. It only sets loading to false and
                // leaves the rest of the state as it was.
                activity.viewModel.mutableUiState.update { it.copy(loading = false) }
            }
        }
    }
}
