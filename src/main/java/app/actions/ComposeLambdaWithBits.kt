/*
 * Replays one of nine Compose screen functions, chosen by caseId, each of which takes exactly six
 * content arguments. The six arguments and a changed-flags mask are stored at construction. When
 * invoked, the class receives the Composer as p1 and passes it on together with the stored values.
 * The same adjusted mask goes to every branch. Each stored value must match the type its branch
 * casts to, or the call throws.
 */
package app.actions

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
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
     * p2 is never read, and p1 must always be a Composer.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?) {
        // The fields are copied into locals once, and every branch then reads the locals; fifthArg
        // is used directly.
        val arg1 = firstArg
        val arg2 = secondArg
        val arg3 = thirdArg
        val arg4 = fourthArg
        val arg6 = sixthArg

        // caseId values 0 to 7 have their own branches. Any other value, negative numbers
        // included, goes to the notification detail screen.
        when (caseId) {
            0 -> {
                // In every branch the mask passed on is changedBits with bit 0 set. For example, 6
                // becomes 7, and 7 stays 7.
                ReservationScreens.SupportContent(
                    arg1 as DayCell,
                    arg2 as CardItem,
                    arg3 as CampingDatesNavigation,
                    arg4 as CampingDatesNavigation,
                    fifthArg as CampsiteNavigation,
                    arg6 as CoroutineLambda,
                    p1 as Composer,
                    updateChangedFlags(changedBits or 1)
                )
            }
            1 -> {
                // The fifth and sixth arguments are the submit action and the recaptcha token
                // action, in that order.
                OtpContent(
                    arg1 as PinValidationUiState, arg2 as String,
                    arg3 as NavActionLambda,
                    arg4 as Callback,
                    fifthArg as PinSubmitAction,
                    arg6 as RecaptchaTokenAction,
                    p1 as Composer,
                    updateChangedFlags(changedBits or 1)
                )
            }
            2 -> {
                // Slots three to five all hold PasswordFieldUpdater values, so their order alone
                // decides which updater fills which parameter.
                MapGesturesUtil.gesturesContent(
                    arg1 as PasswordUiState,
                    arg2 as NavActionHandler,
                    arg3 as PasswordFieldUpdater,
                    arg4 as PasswordFieldUpdater,
                    fifthArg as PasswordFieldUpdater,
                    arg6 as BindingSupplier,
                    p1 as Composer,
                    updateChangedFlags(changedBits or 1)
                )
            }
            3 -> {
                // The fifth slot is the only one that takes a one-argument callback; the other
                // callbacks take no arguments.
                paymentMethodsContent(
                    arg1 as PaymentManagementUiState, arg2 as () -> Unit, arg3 as () -> Unit,
                    arg4 as () -> Unit,
                    fifthArg as (Any?) -> Unit,
                    arg6 as () -> Unit,
                    p1 as Composer,
                    updateChangedFlags(changedBits or 1)
                )
            }
            4 -> {
                // Slots four to six each hold a one-argument callback.
                LockContent(
                    arg1 as UnlockUiState, arg2 as () -> Unit, arg3 as () -> Unit,
                    arg4 as (Any?) -> Unit,
                    fifthArg as (Any?) -> Unit,
                    arg6 as (Any?) -> Unit,
                    p1 as Composer,
                    updateChangedFlags(changedBits or 1)
                )
            }
            5 -> {
                // The first slot is a String, and the next four slots are all NavActionHandler
                // values, so their order matters.
                VersionInfoScreen.VersionFooterContent(
                    arg1 as String, arg2 as NavActionHandler,
                    arg3 as NavActionHandler,
                    arg4 as NavActionHandler,
                    fifthArg as NavActionHandler,
                    arg6 as MyAccountActionHandler,
                    p1 as Composer,
                    updateChangedFlags(changedBits or 1)
                )
            }
            6 -> {
                // The third slot is cast only to List<*>, so the element types are not checked
                // here.
                CalendarScreens.renderDayCell(
                    arg1 as CellDescriptor, arg2 as CellPluginRegistry,
                    arg3 as List<*>,
                    arg4 as CalendarColors,
                    fifthArg as CellClickHandler,
                    arg6 as Modifier,
                    p1 as Composer,
                    updateChangedFlags(changedBits or 1)
                )
            }
            7 -> {
                // The sixth slot is a two-argument callback, and the three slots before it are
                // no-argument callbacks.
                SearchDatesScreen.SearchDatesContent(
                    arg1 as CalendarViewModel, arg2 as DatePickerViewModel,
                    arg3 as () -> Unit,
                    arg4 as () -> Unit,
                    fifthArg as () -> Unit,
                    arg6 as (Any?, Any?) -> Unit,
                    p1 as Composer,
                    updateChangedFlags(changedBits or 1)
                )
            }
            else -> {
                // This screen is also the fallback for any caseId without its own branch, so an
                // unexpected caseId fails on the AlertStateHolder cast if the first slot holds
                // another type.
                NotificationDetailScreen.showNotificationDetail(
                    arg1 as AlertStateHolder, arg2 as () -> Unit,
                    arg3 as () -> Unit,
                    arg4 as (Any?) -> Unit,
                    fifthArg as (Any?, Any?) -> Unit,
                    arg6 as Modifier,
                    p1 as Composer,
                    updateChangedFlags(changedBits or 1)
                )
            }
        }
    }
}
