/*
 * Wraps one of several unrelated UI actions in a function object so it can be handed around as a
 * plain callback. The caller packs up to four untyped arguments and an integer kind into the
 * constructor. invoke picks the branch for that kind, casts the arguments to the types that branch
 * expects, and runs it. A wrong argument type for the chosen kind fails with a ClassCastException
 * when the object is called, not when it is built. dispatch reuses the same arguments under
 * another kind.
 */
package app.actions

import app.callbacks2.LambdaDispatcher
import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.view.Menu
import androidx.appcompat.app.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import androidx.work.ForegroundInfo
import androidx.work.impl.utils.WorkForegroundUpdater
import app.booking.dialog.FlexMonthData
import app.campground.detail.BaseCampgroundFragment as LandingZone
import app.outcome.WebPageConfig
import app.ui2.setupFavoriteMenu
import app.webview.BasicWebViewLauncher
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.activities.lottery.detail.LotteryDetailComposeActivity
import com.seltalor.r1smobile.api.accountAPI
import com.seltalor.r1smobile.model.Favorite
import com.seltalor.r1smobile.utilities.LocationHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.UUID

/**
 * The meaning of first through fourth depends entirely on kind. Unused slots are passed as null,
 * as the secondary constructor does for kind 21.
 */
@OptIn(ExperimentalMaterial3Api::class)
class ActionDispatcher(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val kind: Int
) : () -> Any? {

    /** The lottery detail's back action (kind 21): [first] is the activity, [second] the permit id. */
    constructor(kind: Int, first: Any?, second: Any?) : this(first, second, null, null, kind)

    /**
     * Every branch returns Unit except kind 3, which returns null.
     */
    override fun invoke(): Any? {
        when (kind) {
            21 -> (first as LotteryDetailComposeActivity).dispatchPressBack()
            0 -> {
                val vm = first as CountdownRunnable
                val token = second as String?
                val passwordNotEmptyError = third as String
                val unknownError = fourth as String

                // A missing captcha token is sent on as an empty string rather than blocking the
                // request.
                val recaptchaToken = token ?: ""
                val stateFlow = vm.getState()
                val currentState = stateFlow.value

                // Submission goes ahead only when the password is non-empty, every strength flag
                // is set, and both entries are equal.
                if (currentState.password1.isEmpty() ||
                    !currentState.hasLowercase || !currentState.hasUppercase ||
                    !currentState.hasNumber || !currentState.hasMinLength ||
                    !currentState.passwordsMatch || currentState.password2 != currentState.password1) {
                    // Password rules not met: only the error message changes
                    stateFlow.update { it.copy(errorMessage = passwordNotEmptyError) }
                } else {
                    // The error is cleared and loading is shown before the coroutine starts, so
                    // the UI reacts at once.
                    stateFlow.update { it.copy(errorMessage = null, isLoading = true) }
                    vm.viewModelScope.launch {
                        // currentState was read before the update above, so resetPassword gets the
                        // snapshot with the old isLoading and errorMessage values.
                        vm.resetPassword(currentState, recaptchaToken, unknownError)
                    }
                }
            }
            1 -> {
                val scope = first as CoroutineScope
                val isOpen = second as MutableState<Boolean>
                val sheetState = third as SheetState
                val onDismissState = fourth as () -> Unit
                // The open flag drops immediately, while onDismissState runs only after the hide
                // animation finishes inside the coroutine.
                isOpen.value = false
                scope.launch {
                    sheetState.hide()
                    onDismissState()
                }
            }
            2 -> {
                val activity = first as FragmentActivity
                val favorite = second as Favorite
                val menu = third as Menu
                val landingZone = fourth as LandingZone
                setupFavoriteMenu(menu, activity, favorite, landingZone)
            }
            3 -> {
                val foregroundProcessor = first as WorkForegroundUpdater
                val id = second as UUID
                val foregroundInfo = third as ForegroundInfo
                val context = fourth as Context
                // Move the running worker to the foreground and show the new notification
                foregroundProcessor.setForegroundAsync(context, id, foregroundInfo)
                // This return makes kind 3 the only branch that yields null instead of Unit.
                return null
            }
            4 -> {
                val onConfirmed = first as Function2<Int, List<String>, Unit>
                val nights = second as MutableIntState
                val availableMonths = third as MutableState<*>
                val months = fourth as List<FlexMonthData>
                // Only the last list in availableMonths is used, and each float in it is truncated
                // to an index into months. For example, a last list of [0.0, 2.0] gives the keys
                // of months[0] and months[2]. An index outside months throws.
                onConfirmed(nights.intValue, (availableMonths.value as List<List<Float>>).last().map { months[it.toInt()].key })
            }
            5 -> {
                val applicationContext = first as Context
                val refreshScope = second as CoroutineScope
                val refreshSheetState = third as SheetState
                val isRefreshingState = fourth as MutableState<Boolean>
                // If the context is not an Activity, the cast gives null and null is passed to the
                // launcher.
                val activity = applicationContext as? Activity
                val webPageUrl = WebPageConfig.webPageUrl
                val webPageTitle = WebPageConfig.webPageTitle
                // A missing URL or title is passed as an empty string.
                BasicWebViewLauncher.launch(activity, webPageUrl ?: "", webPageTitle ?: "", false)
                refreshScope.launch {
                    refreshSheetState.hide()
                    isRefreshingState.value = false
                }
            }
            else -> {
                // Any kind not matched above lands here, so these four arguments must have these
                // types.
                val activity = first as LotteryDetailComposeActivity
                val facilityID = second as String
                val entityID = third as String
                val entityType = fourth as String
                // A user who is not logged in only gets an explanatory dialog. Loading is not set
                // and no location is requested.
                if (!accountAPI.isLogged()) {
                    AlertDialog.Builder(activity, R.style.CustomAlertDialogStyle)
                        .setTitle(activity.getString(R.string.restricted_short))
                        .setMessage(activity.getString(R.string.entry_pass_message))
                        .setPositiveButton(activity.getString(R.string.ok)) { dialog, _ ->
                            dialog.dismiss()
                        }
                        .create().show()
                } else {
                    activity.viewModel.setLoading(true)
                    // A missing permit counts as having no geofencing.
                    val hasGeofencing = activity.viewModel.uiState.value.permit?.hasGeofencing == true
                    if (hasGeofencing) {
                        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            // This path only asks for the permission and does not fetch a
                            // location.
                            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 231)
                        } else {
                            // The location is obtained asynchronously and then passed to a
                            // LambdaDispatcher of kind 25.
                            LocationHandler.shared().ensureLocationReadyAndGet(activity) { location ->
                                LambdaDispatcher(activity, 25)(location)
                            }
                        }
                    } else {
                        // For example, facilityID "F1" with entityID "L2" yields
                        // "/permits/mobile/redirector?permitId=F1&lotteryId=L2". A queuelottery
                        // leaves out the lotteryId parameter.
                        activity.showLocationDialog(
                            if (entityType == "queuelottery") {
                                "/permits/mobile/redirector?permitId=$facilityID"
                            } else {
                                "/permits/mobile/redirector?permitId=$facilityID&lotteryId=$entityID"
                            }, facilityID, null, null
                        )
                    }
                }
            }
        }
        return Unit
    }

    /** Runs another kind with the same arguments. */
    fun dispatch(kind: Int): Any? = ActionDispatcher(first, second, third, fourth, kind)()
}

typealias DefaultActionDispatcher = ActionDispatcher
