/*
 * Turns one callback object into several behaviours, selected by caseId. Some cases run a Compose
 * screen with the stored arguments, one passes a FavoriteGroup on to a stored handler, and the
 * fallback case finishes an offline payment purchase on the stored activity. The secondary
 * constructors each fix a caseId and put their parameters into the four generic slots, sometimes
 * in a different order. invoke then casts those slots back to the types its branch needs. A slot
 * of the wrong type fails with a ClassCastException only when invoke runs.
 */
package app.actions

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import app.account.callbacks.DialogDismissListener
import app.account.callbacks.MyAccountSelectionHandler
import app.auth.nav.NavActionLambda
import app.binding.OfflinePaymentPurchaseBinding
import app.callbacks2.LambdaDispatcher
import app.zentenix.state.SearchViewModel
import app.coroutines3.HomeViewModel
import app.coroutines4.FavoriteGroupViewModel
import app.favorites2.MyFavoritesViewModel as FavoritesViewModel
import app.favorites2.MyFavoritesViewModel
import app.icons.ViewBindingLambda
import app.ui.lambda.CaseLambda
import app.lottery.LotteryHost
import app.navigation.NavActionHandler
import app.navigation4.AccountDetailsModel
import payment.PaymentManagementDetailViewModel
import app.permit2.LorroVioSearchItem
import app.profile.ProfileViewModel
import app.reservation.torsatia.TorsaTiaTicketViewModel
import app.reservation.ui.ReservationScreens
import app.reservation3.VenueBookArgsProvider
import app.reservation4.ReservationRoute
import app.search.state.SearchViewModel as SearchStateViewModel
import app.search.ui2.BottomNavBar
import app.search.ui2.OfflinePaymentScreen
import app.search.ui2.TenDigitCodeScreen
import app.ui.viewmodel.StateViewModel
import app.ui2.ActivityNavigator
import app.ui2.ComposeFormFields
import app.ui2.LockScreen
import app.ui2.PaymentCardItems
import app.ui2.SearchField
import app.ui4.UiActionRunner
import com.seltalor.r1smobile.activities.offline.payment.OfflinePaymentPurchaseActivity
import com.seltalor.r1smobile.activities.offline.payment.OfflinePaymentResultActivity
import com.seltalor.r1smobile.model.FavoriteGroup
import com.seltalor.r1smobile.model.OfflinePayment
import com.seltalor.r1smobile.utilities.LogHelper
import com.seltalor.r1smobile.utilities.preferences.PendingPaymentPreference
import com.seltalor.r1smobile.utilities.trackScanPayPurchase
import com.seltalor.r1smobile.workers.PaymentWorker
import java.util.concurrent.TimeUnit
import com.seltalor.r1smobile.R

/**
 * Two-argument callback that dispatches on [caseId] to the captured composable or action.
 */
class ComposeLambda(
    private val firstArg: Any?,
    private val secondArg: Any?,
    private val thirdArg: Any?,
    private val fourthArg: Any?,
    flags: Int,
    private val caseId: Int
) : Function2<Any?, Any?, Unit> {
    /**
     * Sets caseId 6. The first parameter is stored in secondArg, and the String is stored in
     * firstArg.
     */
    constructor(secondArg: Modifier, thirdArg: AccountDetailsModel, firstArg: String, fourthArg: String, flags: Int) :
            this(firstArg, secondArg, thirdArg, fourthArg, flags, 6)

    /**
     * Sets caseId 9 and always passes 0 for flags.
     */
    constructor(
        firstArg: (FavoriteGroup, Any?) -> Unit,
        secondArg: FavoriteGroupViewModel,
        thirdArg: FavoritesViewModel,
        fourthArg: Fragment
    ) : this(firstArg, secondArg, thirdArg, fourthArg, 0, 9)

    /**
     * Sets caseId 4. The search item goes into secondArg, and the nullable String goes into
     * firstArg.
     */
    constructor(secondArg: LorroVioSearchItem, firstArg: String?, thirdArg: () -> Unit, fourthArg: Modifier, flags: Int) :
            this(firstArg, secondArg, thirdArg, fourthArg, flags, 4)

    /**
     * Sets caseId 14. No branch matches 14, so invoke takes the else branch for it.
     */
    constructor(secondArg: OfflinePaymentPurchaseActivity, thirdArg: OfflinePayment, firstArg: String?, fourthArg: Boolean?) :
            this(firstArg, secondArg, thirdArg, fourthArg, 0, 14)

    /**
     * The meaning of p1 and p2 depends on the case. In the composable branches p1 must be a
     * Composer. In case 9 it must be a FavoriteGroup. In the fallback branch p1 is an
     * OfflinePayment and p2 is a string to log.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?) {
        // Cases 0 to 5, 7, 10, 11 and 13 have empty bodies, so invoke returns without doing
        // anything for them.
        when (caseId) {
            0 -> {
            }
            1 -> {
            }
            2 -> {
            }
            3 -> {
            }
            4 -> {
            }
            5 -> {
            }
            6 -> {
                // The casts put the slots back in the order BottomNavBar expects: Modifier, model,
                // then the two Strings. This reverses the swap made by the caseId-6 constructor.
                invokeComposable(p1 as Composer) { BottomNavBar(
                    secondArg as Modifier, thirdArg as AccountDetailsModel, firstArg as String, fourthArg as String,
                )
                }
            }
            7 -> {
            }
            8 -> {
                // None of the secondary constructors sets caseId 8, so this branch is reached only
                // through the primary constructor.
                invokeComposable(p1 as Composer) { ActivityNavigator.NavigationContent(
                    firstArg as HomeViewModel, secondArg as SearchViewModel, thirdArg as SearchStateViewModel,
                    fourthArg as LotteryHost,
                )
                }
            }
            9 -> {
                // Every call builds a new CaseLambda with caseId 12 that wraps the same two view
                // models and the same fragment. That CaseLambda goes to the stored handler
                // together with the group.
                val group = p1 as FavoriteGroup
                (firstArg as (FavoriteGroup, Any?) -> Unit).invoke(
                    group,
                    CaseLambda(secondArg as FavoriteGroupViewModel, thirdArg as FavoritesViewModel, fourthArg as Fragment, 12)
                )
            }
            10 -> {
            }
            11 -> {
            }
            12 -> {
                // The argument order here matches the slot order, so no swap is undone.
                invokeComposable(p1 as Composer) { SearchField(
                    firstArg as String, secondArg as (String) -> Unit, thirdArg as () -> Unit, fourthArg as Modifier,
                )
                }
            }
            13 -> {
            }
            else -> {
                // Runs for every caseId that has no branch of its own, including the 14 set by the
                // payment constructor.
                with(secondArg as OfflinePaymentPurchaseActivity) {
                    // The payment is stored on the activity first, so both paths below work on the
                    // value just received.
                    payment = p1 as OfflinePayment
                    (binding as OfflinePaymentPurchaseBinding?)?.toolbarLayout?.loadingView?.visibility = View.GONE

                    // When readyToPay is true, no purchase is started; the user is only informed.
                    if (readyToPay) {
                        isPurchasing = true

                        // Lifecycle states are ordered, so this check passes only in STARTED or
                        // RESUMED. In an earlier state, no dialog appears and the purchase button
                        // is left as it was.
                        if (lifecycle.currentState >= Lifecycle.State.STARTED) {
                            AlertDialog.Builder(this, R.style.PermissionAlertDialog)
                                .setTitle(getString(R.string.offline_purchase_dialog_title))
                                .setMessage(getString(R.string.offline_purchase_dialog_message))
                                .setPositiveButton("OK", DialogDismissListener(23))
                                .create().show()

                            (binding as OfflinePaymentPurchaseBinding?)?.purchaseButton?.isEnabled = true
                        }
                    } else {
                        // Tracking uses thirdArg, the payment given at construction, and not the
                        // p1 just stored.
                        isPurchasing = true
                        trackScanPayPurchase(this, thirdArg as OfflinePayment, true, firstArg as String?, fourthArg as Boolean?)

                        payment?.let {
                            // p2 is cast to a nullable String. Any other non-null type throws
                            // here, before anything is saved.
                            LogHelper.print(p2 as String?)

                            // The full payment is saved locally, while the worker below receives
                            // only its uuid.
                            PendingPaymentPreference.savePending(it)

                            // Send the payment once a network connection is available
                            val constraints = Constraints.Builder()
                                .setRequiredNetworkType(NetworkType.CONNECTED)
                                .build()
                            // The only input the worker gets is the uuid, under the key
                            // "payment_uuid".
                            val inputData = workDataOf("payment_uuid" to it.uuid)
                            // WorkManager holds this one-time request until a connected network is
                            // available and at least one second has passed.
                            val request = OneTimeWorkRequestBuilder<PaymentWorker>()
                                .setConstraints(constraints)
                                .setInitialDelay(1L, TimeUnit.SECONDS)
                                .setInputData(inputData)
                                .build()

                            // The request is added with plain enqueue, not unique work, so each
                            // run of this branch schedules another worker.
                            WorkManager.getInstance(this).enqueue(request)

                            // The result screen receives the payment under "model", and
                            // "fromReservation" is false.
                            val intent = Intent(this, OfflinePaymentResultActivity::class.java).apply {
                                putExtra("model", it)
                                putExtra("fromReservation", false)
                            }
                            // The result screen starts straight after enqueuing, without waiting
                            // for the worker to run.
                            startActivity(intent)
                        }
                    }
                }
            }
        }
    }
}
