/*
 * Top-level suspend functions that each run one asynchronous step for a screen or store object
 * passed in. They load a ratings summary into UI state, stream a start value plus later updates
 * into a collector, queue an update message and await its answer, load media or a lottery asset,
 * submit a card payment, and build a pass-type list from server time. No state is shared between
 * the functions; each reads and writes only the objects it receives, and most report failures
 * through handleErrors with an ErrorHandler or through the state they update.
 */
package coroutines

import actions.ActivityCallback
import assets.AssetMediaRequest
import app.campground.map.CampsiteAdapter
import app.campground.map.ClusterSourceConfigurator
import collectors.ValueCollector
import com.seltalor.r1smobile.activities.camping.campground.map.CampgroundMapFragment
import com.seltalor.r1smobile.activities.offline.payment.OfflinePaymentPurchaseActivity
import com.seltalor.r1smobile.activities.offline.payment.OfflinePaymentTalvaNexActivity
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.offlineReservationAPI
import com.seltalor.r1smobile.api.ratingsReviewsAPI
import com.seltalor.r1smobile.api.searchAPI
import com.seltalor.r1smobile.model.Facilities
import com.seltalor.r1smobile.model.Lottery
import com.seltalor.r1smobile.model.PassTypes
import com.seltalor.r1smobile.model.SearchRequestData
import com.seltalor.r1smobile.model.getAvailablePassTypes
import com.seltalor.r1smobile.model.hasRatings
import com.seltalor.r1smobile.model.ratingContentDescription
import com.seltalor.r1smobile.utilities.orFalse
import com.seltalor.r1smobile.utilities.preferences.CreditCardPreference
import com.seltalor.r1smobile.utilities.takeIfSafe
import com.seltalor.r1smobile.utilities.updateState
import com.mapbox.geojson.BoundingBox
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.CoordinateBounds
import com.mapbox.maps.EdgeInsets
import app.icons.CampsiteIcons
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.onClosed
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lottery.AssetCollector
import media.MediaLoaded
import media.MediaLoading
import media.MediaPresenter
import passes.PassTypeClickHandler
import app.payment.PassTypeAdapter
import reservation.ServerTimeCollector
import venue.ErrorHandler
import venue.VenueDetailsViewModel
import app.wallet.EncryptedCard
import app.wallet.ErrorCard
import app.wallet.PaymentCardVo
import app.wallet.WalletCard
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref

suspend fun collectSnapshotChanges(scope: CoroutineScope, state: E0.S0_2, target: f0.c_2) {
    // Suspends until the flow built from a SnapshotReader over state completes, handing each value
    // to a ValueCollector that also holds target and scope.
    E0.d_2.V(SnapshotReader(state, 1)).collect(ValueCollector(19, target, scope))
}

suspend fun loadRatingsSummary(view: VenueDetailsViewModel, venueId: String) {
    val uiState = view.uiState
    // runCatching covers both the request and first(), so request errors, errors passed on by
    // handleErrors and a flow that completes without a value (first throws NoSuchElementException)
    // all end up as a failed result.
    val result = runCatching { ratingsReviewsAPI.getSummary(venueId, "Venue").handleErrors(ErrorHandler(3)).first() }

    // A missing average becomes 0f and a missing count 0; an average of 4.5 with 12 ratings gives
    // 4.5f and 12.
    result.onSuccess { summary ->
        uiState.update { current ->
            current.copy(
                hasRatings = summary.hasRatings,
                averageRating = summary.averageRating?.toFloat() ?: 0f,
                ratingCount = summary.numberOfRatings ?: 0,
                ratingContentDescription = summary.ratingContentDescription
            )
        }
    }
    // On failure only hasRatings is cleared; any average and count from an earlier load stay in
    // the state.
    if (result.exceptionOrNull() != null) {
        uiState.update { current -> current.copy(hasRatings = false) }
    }
}

suspend fun emitDataStoreData(dataStoreHolder: x2.x_2, collector: FlowCollector<Any?>) {
    // The start state is computed in dataStoreHolder.c's context and cast to x2.F_2, so any other
    // result throws ClassCastException. Only the x2.c_2 case emits a value; x2.A_2 rethrows its
    // stored error, and x2.y_2 returns without emitting anything or following updates.
    val startState = withContext(dataStoreHolder.c.coroutineContext, x2.l_2(dataStoreHolder, null, 2)) as x2.F_2
    when (startState) {
        is x2.c_2 -> collector.emit(startState.b)
        is x2.G_2 ->
            throw IllegalStateException("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
        is x2.A_2 -> throw startState.b
        is x2.y_2 -> return
    }

    // Follow-up states of the in-memory cache after the one emitted above
    val updates = Td.n_2(
        L3.i_2(
            Td.r_2(
                Td.p_2(2, Td.p_2(0, x2.l_2(dataStoreHolder, null, 0), dataStoreHolder.h.a), E0.v0_2(2, null, 3)),
                C4.h_2(startState, null, 23)
            ),
            2
        ),
        x2.m_2(dataStoreHolder, null)
    )
    // emitAll suspends until the updates flow ends, so the collector gets the start value first
    // and then each later value in order.
    collector.emitAll(updates)
}

suspend fun syntheticInvoke(coroutineScope: CoroutineScope, dataStoreHolder: x2.x_2, function2: suspend (Any?) -> Any?): Any? {
    // The deferred travels inside the queued message and is completed by whatever handles it; the
    // caller suspends on it at the end.
    val collectorJob = CompletableDeferred<Any?>()
    val currentState = dataStoreHolder.h.b()
    val update = x2.z_2(function2, collectorJob, currentState, coroutineScope.coroutineContext)

    val actor = dataStoreHolder.l
    // trySend never suspends; a closed channel rethrows its closing cause, and any other failed
    // send fails the check with IllegalStateException.
    val sendResult = (actor.c as SendChannel<Any?>).trySend(update)
    sendResult.onClosed { throw it ?: ClosedSendChannelException("Channel was closed normally") }
    check(sendResult.isSuccess)
    // The first queued message starts the consumer
    if (((actor.d as u8.d_2).a as AtomicInteger).getAndIncrement() == 0) {
        (actor.a as CoroutineScope).launch(block = u5.s_2(actor, null, 13))
    }
    // getAndIncrement above returns the old count, so only a send that finds zero launches the
    // consumer; later sends just raise the count.
    return collectorJob.await()
}

suspend fun loadCampgroundMedia(presenter: MediaPresenter, entityId: String) {
    val state = presenter.uiState
    // Loading is shown before the fetch and Loaded only after the adapter has items; a null media
    // or result gives an empty list, and if fetchMedia throws the state stays MediaLoading.
    presenter.updateState(state, MediaLoading)
    presenter.media = presenter.fetchMedia(entityId)
    presenter.mediaAdapter.items = presenter.media?.result ?: emptyList()
    presenter.updateState(state, MediaLoaded)
}

suspend fun loadLotteryAsset(lotteryAsset: Lottery, assetState: E0.b0_2) {
    // A null or blank inventoryId requests nothing and returns at once.
    lotteryAsset.inventoryId
        ?.takeIf { !it.isBlank() }
        ?.let { inventoryId ->
            L3.i_2(AssetMediaRequest("asset", inventoryId, true, null, 1))
                .handleErrors(ErrorHandler(18))
                .collect(AssetCollector(assetState, 2))
        }
}

suspend fun tokenizeAndSubmitCard(activity: OfflinePaymentPurchaseActivity) {
    val previousCard: PaymentCardVo?
    val title: String
    val saveCard: Boolean?
    
    val adapter = activity.binding?.paymentForm?.savedCardSpinner?.adapter
    // Branches are tried in order: a saved card when not adding a new one and the spinner has
    // items, then saving to the wallet only when allowed and the box is checked (a missing box
    // counts as unchecked), else the form fields are encrypted with month and year joined by a
    // slash.
    if (!activity.isAddingNewCard() && adapter != null && !adapter.isEmpty) {
        title = "Saved Card"
        // as? yields null for an item that is not a PaymentCardVo; null passes the ErrorCard check
        // below, so submitPayment runs with no card info set.
        previousCard = activity.binding?.paymentForm?.savedCardSpinner?.selectedItem as? PaymentCardVo
        saveCard = null
    } else if (activity.canSaveCard && activity.binding?.paymentForm?.saveCardCheckBox?.isChecked.orFalse()) {
        title = "New Card"
        saveCard = true
        previousCard = activity.saveCardToWallet()
    } else {
        title = "New Card"
        val cardToken = CreditCardPreference.getEncryptedCreditCard(
            activity.cardNumber(),
            "${activity.expirationMonth()}/${activity.expirationYear()}",
            activity.binding?.paymentForm?.cvvInput?.text.toString(),
            activity.zipCode()
        )
        previousCard = EncryptedCard(cardToken)
        saveCard = null
    }
    
    // An ErrorCard skips submission entirely; wallet and encrypted cards set their info on payment
    // first.
    if (previousCard !is ErrorCard) {
        if (previousCard is WalletCard) {
            activity.payment?.setWalletCardInfo(previousCard.walletCardInfo)
        } else if (previousCard is EncryptedCard) {
            activity.payment?.setCardInfo(previousCard.cardInfo)
        }
        activity.submitPayment(saveCard, title, null)
    }
}

suspend fun loadServerTimeAndPassTypes(activity: OfflinePaymentTalvaNexActivity, facilities: Facilities) {
    // The ref lets the collector overwrite the date; it stays the device's current time unless the
    // collector replaces it.
    val currentTime = Ref.ObjectRef<Date>()
    currentTime.element = Date()
    offlineReservationAPI.getServerTime()
        .handleErrors(ErrorHandler(18))
        .collect(ServerTimeCollector(currentTime, 29))
    
    // Pass types are chosen for that time and the payment's current passTypeId.
    val availablePassTypes: List<PassTypes> = facilities.getAvailablePassTypes(currentTime.element, activity.payment?.passTypeId)
    
    val passTypeAdapter = PassTypeAdapter(
        availablePassTypes,
        activity,
        PassTypeClickHandler(12, activity, facilities),
        ActivityCallback(activity, 3)
    )
    // The adapter is stored on the activity before being attached to the list.
    activity.passTypeAdapter = passTypeAdapter
    
    activity.binding?.passTypeList?.setAdapter(passTypeAdapter)
}
