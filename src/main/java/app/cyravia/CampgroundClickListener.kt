/*
 * Handles taps on the campground screen and in its alert dialogs, with the case index fixed at
 * construction selecting the action. Most cases work through the fragment's view model: they send
 * analytics bundles, record view events or reload availability. The dialog cases also dismiss
 * fragment.dialog. The event collector wires dialog buttons to cases 0, 5, 6 and 7, so their
 * numbers must stay in step with it.
 */
package app.cyravia

import android.os.Bundle
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import app.campground2.SuspendTask

/**
 * Click handler for the campground screen and its dialogs.
 *
 * @param caseIndex Selects which click action is performed.
 */
class CampgroundClickListener(private val fragment: CampgroundFragment, private val caseIndex: Int) : android.view.View.OnClickListener {
    override fun onClick(view: android.view.View): Unit {
        when (caseIndex) {
            // Used for the dialog's cancel button. Nothing happens when no dialog is set.
            0 -> fragment.dialog?.dismiss()

            1 -> {
                fragment.viewModel.apply {
                    val params = Bundle()
                        .apply {
                            putString(
                                "campgroundId",
                                campgroundId
                            )
                            // The screen name is the title and parent name joined by a comma and a
                            // space, for example "Pine Flat, Sierra Forest".
                            putString("campgroundScreenName",
                                "${buildScreenTitle()}, ${buildParentName()}")
                        }
                    com.seltalor.r1smobile.utilities.launchEvent(this) {
                        AnalyticsEventLambda(this@apply,
                            params,
                            1)()
                    }
                }
            }

            2 -> fragment.viewModel.apply {
                val accountId = accountId

                when {
                    // The login check runs first, so a logged-out user goes to SuspendTask case 5
                    // even if an account id is stored.
                    !com.seltalor.r1smobile.api.getAccountAPI().isLogged() -> {
                        com.seltalor.r1smobile.utilities.launchEvent(this) {
                            SuspendTask(this@apply, 5)()
                        }
                    }

                    // When logged in but the account id is null or empty, the tap does nothing.
                    accountId.value.isNullOrEmpty() -> Unit
                    else -> {
                        val params = Bundle()
                            .apply {
                                putString("campName", campground?.facilityName)
                                putString("campgroundId", campgroundId)
                                putString("accountId", accountId.value)
                                putString("accountEmail", account?.email)
                                putString("accountName", account?.getFullName())
                                // The map is copied into a HashMap because putSerializable needs a
                                // Serializable value. The list is copied into an ArrayList because
                                // putStringArrayList takes only an ArrayList.
                                putSerializable("campsiteNames",
                                    HashMap(campsiteNames))
                                putStringArrayList("secondaryIDS",
                                    ArrayList(campsiteIdList))
                                putString("screenMainName",
                                    "${buildScreenTitle()}, ${buildParentName()}")
                            }
                        com.seltalor.r1smobile.utilities.launchEvent(this) {
                            AnalyticsEventLambda(this@apply,
                                params,
                                0)()
                        }
                    }
                }
            }

            3 -> fragment.viewModel.apply {
                trackViewEvent()
            }

            4 -> fragment.setSearchExpanded(true)
            5 -> fragment.viewModel.apply {
                // The reload runs only when an id is set, and it restarts from today with
                // loadCount reset to 0. The cast throws ClassCastException if the id value is not
                // a String.
                campgroundIdValue.value?.let { id ->
                    val date = Date()
                    loadCount = 0
                    loadMonthlyAvailability(date, id as String)
                }
                // The dialog is dismissed whether or not a reload started.
                fragment.dialog?.dismiss()
            }

            // Case 6 only dismisses the dialog.
            6 -> fragment.viewModel
                .also { fragment.dialog?.dismiss() }

            else -> fragment.viewModel.trackViewEvent()
                .also {
                    fragment.dialog?.dismiss()
                }
        }
    }
}
