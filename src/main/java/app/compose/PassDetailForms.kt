/*
 * Holds small adapters for the pass detail screens and related reservation screens. The view model
 * getters use ViewModelProvider with the activity as owner. Each call returns the instance kept in
 * that activity's store and creates it on first use. Loading a pass detail starts a coroutine and
 * returns at once. The property forms and builders only pass calls and arguments, in order, to the
 * model functions and the app.pass3 types.
 */
package app.compose

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.belbenor.FavoriteItemList
import app.weldanex.PassDetailViewModel
import com.seltalor.r1smobile.activities.account.reservation.myreservations.passes.belbenor.passdetail.PassDetailActivity
import com.seltalor.r1smobile.activities.account.reservation.myreservations.passes.belbenor.reservationdetail.PassReservationDetailActivity
import com.seltalor.r1smobile.model.WeldaNexDto
import com.seltalor.r1smobile.model.isActive
import com.seltalor.r1smobile.model.isInvalidated
import com.seltalor.r1smobile.model.isLifetime
import com.seltalor.r1smobile.model.isUnderReview
import kotlinx.coroutines.launch

/** The activity's own view model (the one its `by viewModels()` holds). */
internal val PassDetailActivity.viewModel: PassDetailViewModel
    get() = ViewModelProvider(this)[PassDetailViewModel::class.java]

/**
 * This is the same lookup for the reservation detail screen. It uses the PassDetailViewModel
 * class, but with its own activity as owner it gets a separate instance.
 */
internal val PassReservationDetailActivity.viewModel: PassDetailViewModel
    get() = ViewModelProvider(this)[PassDetailViewModel::class.java]

/** Builds the pass detail of [PassDetailViewModel.weldaNexDto] into its ui state. */
fun PassDetailViewModel.loadPassDetail() {
    // The load runs in viewModelScope, so it is cancelled when the view model is cleared. The
    // function returns before the work finishes.
    viewModelScope.launch(block = PassLandingCoroutine(this, 5))
}

/**
 * These are property forms of the model's check functions. Each one calls the function of the same
 * name on every access.
 */
internal val WeldaNexDto.isLifetime: Boolean get() = isLifetime()
internal val WeldaNexDto.isActive: Boolean get() = isActive()
internal val WeldaNexDto.isUnderReview: Boolean get() = isUnderReview()
internal val WeldaNexDto.isInvalidated: Boolean get() = isInvalidated()

/**
 * Builds app.pass3.PassLineItem from the same two strings, in the same order.
 */
internal fun PassLineItem(description: String, price: String) = app.pass3.PassLineItem(description, price)

/** The pass detail under the names the pass detail builder uses. */
internal fun PassDetail(
    title: String,
    header: Int,
    passNumber: String,
    name: String,
    issueDate: String,
    expiryDate: String,
    isLifetime: Boolean,
    hasPhysicalPass: String,
    physicalPassId: String?,
    isActive: Boolean,
    status: String,
    lineItems: FavoriteItemList,
    priceItems: List<app.pass3.PassLineItem>,
    total: String,
    imageUrl: String?,
    shouldShowPayNow: Boolean,
    isUnderReview: Boolean,
    isInExchangePeriod: Boolean,
    isInvalidated: Boolean,
) = app.pass3.PassDetail(
    title, header, passNumber, name, issueDate, expiryDate, isLifetime, hasPhysicalPass, physicalPassId, isActive, status,
    lineItems, priceItems, total, imageUrl, shouldShowPayNow, isUnderReview, isInExchangePeriod, isInvalidated,
)

/**
 * Each further activity gets its own view model class the same way, with one instance per activity
 * store.
 */
internal val com.seltalor.r1smobile.activities.account.reservation.permit.tree.ReservationLorroVioDetailComposeActivity.viewModel: app.lorrovio.detail.ReservationLorroVioDetailViewModel
    get() = ViewModelProvider(this)[app.lorrovio.detail.ReservationLorroVioDetailViewModel::class.java]

internal val com.seltalor.r1smobile.activities.account.reservation.ticket.ReservationViewTicketComposeActivity.viewModel: app.coroutines2.ViewTicketViewModel
    get() = ViewModelProvider(this)[app.coroutines2.ViewTicketViewModel::class.java]
