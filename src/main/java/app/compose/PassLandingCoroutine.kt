/*
 * Runs one of several pass-related actions, chosen by a variant fixed at construction. The target
 * is cast to the type each action needs, so a target that does not match its variant throws
 * ClassCastException. Several actions first mark state as loading and then launch follow-up work
 * in the target's viewModelScope. Others hand off to a method on the target.
 */
package app.compose

import androidx.lifecycle.viewModelScope
import app.campground.SwitchingSuspendLambda
import payment.RefreshPaymentStateJob
import payment.ScopedActionRunner
import app.collectors.SuspendBlock
import calendar.DatePickerViewModel
import app.weldanex.CampsiteNavigation
import app.weldanex.PassDetailViewModel
import app.belbenor.FavoriteItemList
import app.pass.types.iconRes
import app.pass3.PassDetail
import app.pass3.PassLineItem
import app.bridenia.TripPreferencesViewModel
import app.availability.alerts.AvailabilityAlertsViewModel
import app.calrotix.JalmeRelViewModel
import app.venue2.VenueAvailabilityViewModel
import com.seltalor.r1smobile.activities.account.reservation.myreservations.passes.belbenor.passdetail.PassDetailActivity
import com.seltalor.r1smobile.activities.account.reservation.myreservations.passes.belbenor.reservationdetail.PassReservationDetailActivity
import com.seltalor.r1smobile.activities.pass.compose.v2.landing.PassLandingNewComposeActivity
import com.seltalor.r1smobile.model.WeldaNexDto
import com.seltalor.r1smobile.model.BelbenorPassType
import com.seltalor.r1smobile.model.StatusPass
import com.seltalor.r1smobile.model.hasPhysicalPass
import com.seltalor.r1smobile.model.holderName
import com.seltalor.r1smobile.model.isActive
import com.seltalor.r1smobile.model.isInvalidated
import com.seltalor.r1smobile.model.isLifetime
import com.seltalor.r1smobile.model.isUnderReview
import com.seltalor.r1smobile.model.niceName
import com.seltalor.r1smobile.model.orUnknown
import com.seltalor.r1smobile.model.physicalSerialNumber
import com.seltalor.r1smobile.model.shouldShowOnActiveList
import com.seltalor.r1smobile.utilities.formatCurrencyAsUS
import com.seltalor.r1smobile.utilities.orFalse
import com.seltalor.r1smobile.utilities.updateState
import com.seltalor.r1smobile.utilities.yesNo
import com.seltalor.r1smobile.utilities.dates.formatMonthDateYear
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import okio.blackholeSink
import okio.buffer
import java.io.IOException

class PassLandingCoroutine(
    private val target: Any?,
    private val variant: Int
) : suspend (CoroutineScope) -> Unit {
    /**
     * The continuation argument is discarded, so both constructors build the same object.
     */
    constructor(target: Any?, continuation: Any?, variant: Int) : this(target, variant)

    /**
     * The scope argument is never used. Variants 0 to 9 map to their own actions, and any other
     * value loads venue availability.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        when (variant) {
            0 -> loadPassesIfEmpty()
            1 -> refreshCheckout()
            2 -> reloadPreferences()
            3 -> restartDateSelection()
            4 -> bindSelectedPass()
            5 -> buildPassDetail()
            6 -> bindReservationExtras()
            7 -> cleanUpCache()
            8 -> loadAlerts()
            9 -> refreshNotifications()
            else -> loadVenueAvailability()
        }
    }

    private fun loadPassesIfEmpty() {
        with(target as PassLandingNewComposeActivity) {
            // A missing extra, or one of another type, yields null, and that null is passed on to
            // the launched block.
            val type = intent.extras?.getSerializable("passType")
                    as? BelbenorPassType

            val vm = viewModel
            // Loading only starts while no pass items are held, so a repeat call after items
            // arrive launches nothing.
            if (vm.uiState.value.passItems.isEmpty()) {
                vm.viewModelScope.launch(block = SuspendBlock(vm, type, null, 11))
            }
        }
    }

    private fun refreshCheckout() {
        with(target as ScopedActionRunner) {
            // The loading flag is set synchronously before the job is launched, so state shows
            // loading before the refresh runs.
            stateFlow.update { it.copy(isLoading = true) }
            viewModelScope.launch(block = RefreshPaymentStateJob(this, null))
        }
    }

    private fun reloadPreferences() {
        with(target as TripPreferencesViewModel) {
            // The loading flag is set before the reload job is launched, for the same ordering
            // reason.
            _uiState.update { state ->
                state.copy(isLoading = true)
            }
            viewModelScope.launch(block = SuspendBlock(this, null, 27))
        }
    }

    private fun restartDateSelection() {
        with(target as DatePickerViewModel) {
            // Cancelling the previous job first means a new selection replaces an earlier one
            // instead of running alongside it.
            job?.cancel()
            job = viewModelScope.launch(block = SwitchingSuspendLambda(this, null, 9))
        }
    }

    private fun bindSelectedPass() {
        with(target as PassDetailActivity) {
            viewModel.apply {
                // With no "passSelected" extra, weldaNexDto is left as it was and loadPassDetail is
                // not called.
                intent.extras?.getParcelable<WeldaNexDto>("passSelected")
                    ?.let { this@apply.weldaNexDto = it; loadPassDetail() }
            }
        }
    }

    private fun buildPassDetail() {
        with(target as PassDetailViewModel) {
            // A null displayPrices or lineItems gives an empty list. A null description becomes an
            // empty string, and each price goes through formatCurrencyAsUS.
            val priceItems = weldaNexDto.displayPrices?.lineItems?.map { lineItem ->
                PassLineItem(
                    description = lineItem.description ?: "",
                    price = lineItem.price.formatCurrencyAsUS()
                )
            } ?: emptyList()
            val data = PassDetail(
                title = weldaNexDto.productName ?: "",
                header = weldaNexDto.passType.orUnknown().iconRes,
                passNumber = "#" + (weldaNexDto.reservationNumber ?: ""),
                name = weldaNexDto.holderName(),
                issueDate = weldaNexDto.issueDate?.formatMonthDateYear() ?: "",
                expiryDate = weldaNexDto.expiryDate?.formatMonthDateYear() ?: "",
                isLifetime = weldaNexDto.isLifetime,
                hasPhysicalPass = weldaNexDto.hasPhysicalPass.orFalse().yesNo(),
                physicalPassId = weldaNexDto.physicalSerialNumber,
                isActive = weldaNexDto.isActive,
                status = weldaNexDto.status.niceName,
                lineItems = FavoriteItemList(3).apply {
                    // lineItems holds the same PassLineItem objects as priceItems, added in the
                    // same order.
                    items.addAll(priceItems)
                },
                priceItems = priceItems,
                total = weldaNexDto.displayPrices?.total.formatCurrencyAsUS(),
                imageUrl = weldaNexDto.images?.large,
                shouldShowPayNow = weldaNexDto.status == StatusPass.ACTION_REQUIRED,
                isUnderReview = weldaNexDto.isUnderReview,
                isInExchangePeriod = !weldaNexDto.shouldShowOnActiveList(),
                isInvalidated = weldaNexDto.isInvalidated
            )
            // The state is published once, after the whole PassDetail is built.
            updateState(_uiState, CampsiteNavigation(data))
        }
    }

    private fun bindReservationExtras() {
        with(target as PassReservationDetailActivity) {
            // The extras are passed through even when they are null. Handling a null value is left
            // to handleExtras.
            viewModel.handleExtras(intent.extras)
        }
    }

    /**
     * Variant 7 does nothing and never reads the target, so any target, null included, is
     * accepted.
     */
    private fun cleanUpCache() = Unit

    private fun loadAlerts() {
        // This delegates to the view model's own loadAlerts and adds no logic of its own.
        with(target as AvailabilityAlertsViewModel) {
            loadAlerts()
        }
    }

    private fun refreshNotifications() {
        with(target as JalmeRelViewModel) {
            refresh()
        }
    }

    private fun loadVenueAvailability() {
        with(target as VenueAvailabilityViewModel) {
            load()
        }
    }
}
