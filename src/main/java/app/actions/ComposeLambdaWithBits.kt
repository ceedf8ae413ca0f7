package app.actions

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.account.callbacks.MyAccountActionHandler
import app.auth.Callback
import app.auth.PinSubmitAction
import app.auth.PinValidationUiState
import app.auth.RecaptchaTokenAction
import app.auth.nav.NavActionLambda
import app.availability.alerts.AlertStateHolder
import app.booking.dialog.CalendarViewModel
import app.calendar.CellClickHandler
import app.calendar.CellDescriptor
import app.calendar.CellPluginRegistry
import app.navigation.NavActionHandler
import app.otp.OtpContent
import app.password.PasswordFieldUpdater
import app.password.PasswordUiState
import payment.PaymentManagementUiState
import app.reservation.ui.ReservationScreens
import app.search.ui2.SearchDatesScreen
import app.campground.BindingSupplier
import calendar.CalendarColors
import calendar.DatePickerViewModel
import app.ui2.CalendarScreens
import app.ui2.LockContent
import app.ui2.MapGesturesUtil
import app.ui2.NotificationDetailScreen
import app.ui2.VersionInfoScreen
import app.ui2.paymentMethodsContent
import app.wallet.UnlockUiState

/**
 * Recomposition callback that dispatches on [caseId] to a six-argument composable,
 * passing the stored [changedBits] on.
 */
class ComposeLambdaWithBits(
    private val firstArg: Any?,
    private val secondArg: Any?,
    private val thirdArg: Any?,
    private val fourthArg: Any?,
    val fifthArg: Function<*>,
    private val sixthArg: Any?,
    val changedBits: Int,
    private val caseId: Int,
) : Function2<Any?, Any?, Unit> {
    /**
     * Every case passes changedBits with the low bit forced on while the higher bits are kept. For
     * example, 6 becomes 7 and 7 stays 7.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?) {
        val arg1 = firstArg
        val arg2 = secondArg
        val arg3 = thirdArg
        val arg4 = fourthArg
        val arg6 = sixthArg

        // In every case p1 must be the Composer and p2 is ignored. fifthArg is typed only as
        // Function<*>, so each case casts it to the type its target expects. A mismatch throws
        // ClassCastException only when invoke runs.
        when (caseId) {
            0 -> {
                invokeComposable(p1 as Composer) { ReservationScreens.SupportContent(
                    arg1 as DayCell,
                    arg2 as CardItem,
                    arg3 as CampingDatesNavigation,
                    arg4 as CampingDatesNavigation,
                    fifthArg as CampsiteNavigation,
                    arg6 as CoroutineLambda,
                )
                }
            }
            1 -> {
                invokeComposable(p1 as Composer) { OtpContent(
                    arg1 as PinValidationUiState, arg2 as String,
                    arg3 as NavActionLambda,
                    arg4 as Callback,
                    fifthArg as PinSubmitAction,
                    arg6 as RecaptchaTokenAction,
                )
                }
            }
            2 -> {
                invokeComposable(p1 as Composer) { MapGesturesUtil.gesturesContent(
                    arg1 as PasswordUiState,
                    arg2 as NavActionHandler,
                    arg3 as PasswordFieldUpdater,
                    arg4 as PasswordFieldUpdater,
                    fifthArg as PasswordFieldUpdater,
                    arg6 as BindingSupplier,
                )
                }
            }
            3 -> {
                invokeComposable(p1 as Composer) { paymentMethodsContent(
                    arg1 as PaymentManagementUiState, arg2 as () -> Unit, arg3 as () -> Unit,
                    arg4 as () -> Unit,
                    fifthArg as (Any?) -> Unit,
                    arg6 as () -> Unit,
                )
                }
            }
            4 -> {
                invokeComposable(p1 as Composer) { LockContent(
                    arg1 as UnlockUiState, arg2 as () -> Unit, arg3 as () -> Unit,
                    arg4 as (Any?) -> Unit,
                    fifthArg as (Any?) -> Unit,
                    arg6 as (Any?) -> Unit,
                )
                }
            }
            5 -> {
                invokeComposable(p1 as Composer) { VersionInfoScreen.VersionFooterContent(
                    arg1 as String, arg2 as NavActionHandler,
                    arg3 as NavActionHandler,
                    arg4 as NavActionHandler,
                    fifthArg as NavActionHandler,
                    arg6 as MyAccountActionHandler,
                )
                }
            }
            // The cast to List<*> checks only that arg3 is a List, not the type of its elements.
            6 -> {
                invokeComposable(p1 as Composer) { CalendarScreens.renderDayCell(
                    arg1 as CellDescriptor, arg2 as CellPluginRegistry,
                    arg3 as List<*>,
                    arg4 as CalendarColors,
                    fifthArg as CellClickHandler,
                    arg6 as Modifier,
                )
                }
            }
            7 -> {
                invokeComposable(p1 as Composer) { SearchDatesScreen.SearchDatesContent(
                    arg1 as CalendarViewModel, arg2 as DatePickerViewModel,
                    arg3 as () -> Unit,
                    arg4 as () -> Unit,
                    fifthArg as () -> Unit,
                    arg6 as (Any?, Any?) -> Unit,
                )
                }
            }
            else -> {
                // Any caseId of 8 or more, and any negative one, renders the notification detail.
                invokeComposable(p1 as Composer) { NotificationDetailScreen.showNotificationDetail(
                    arg1 as AlertStateHolder, arg2 as () -> Unit,
                    arg3 as () -> Unit,
                    arg4 as (Any?) -> Unit,
                    fifthArg as (Any?, Any?) -> Unit,
                    arg6 as Modifier,
                )
                }
            }
        }
    }
}
