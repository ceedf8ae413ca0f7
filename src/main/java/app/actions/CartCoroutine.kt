package app.actions

import android.graphics.Bitmap
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import backstack.BackStackEntry
import bindings.NativeCartBinding
import blocks.FlowCallback
import blocks.SuspendBlock
import callbacks.ValueCollector
import categories.ReservationCategory
import chains.InterceptorChain
import channels.EventChannel
import collections.Links
import collections.OrderedSet
import com.seltalor.r1smobile.activities.cart.NativeCartActivity
import com.seltalor.r1smobile.activities.cart.OrderConfirmationActivity
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.getAccountAPI
import com.seltalor.r1smobile.api.getCartAPI
import com.seltalor.r1smobile.api.getSearchAPI
import com.seltalor.r1smobile.api.getTorsaTiaAPI
import com.seltalor.r1smobile.model.CartListItem
import com.seltalor.r1smobile.model.FavoriteGroup
import com.seltalor.r1smobile.model.OfflinePayment
import com.seltalor.r1smobile.model.OrderLottery
import com.seltalor.r1smobile.model.PRSCheckoutRequest
import com.seltalor.r1smobile.model.PRSPaymentCardData
import com.seltalor.r1smobile.model.PRSPaymentData
import com.seltalor.r1smobile.model.PRSSaveToWalletData
import com.seltalor.r1smobile.model.PRSWalletCard
import com.seltalor.r1smobile.model.PRSWalletData
import com.seltalor.r1smobile.model.ReservationBase
import com.seltalor.r1smobile.model.ReservationPass
import com.seltalor.r1smobile.model.SearchRequestData
import com.seltalor.r1smobile.model.SetPasswordRequest
import com.seltalor.r1smobile.utilities.CreditCardTextFormatter
import com.seltalor.r1smobile.utilities.preferences.PendingPaymentPreference
import com.seltalor.r1smobile.utilities.updateState
import animation.FloatVector
import animation.SeekAnimation
import animation.SeekableState
import animation.TransitionCore
import dao.PassQueryBlock
import errors.ErrorCallbacks
import events.EventSource
import fallbacks.FlowFallback
import geometry.Bounds
import gestures.DragEvent
import gestures.DragNode
import gestures.DragSession
import gestures.PressScope
import gestures.TapAction
import gestures.TapGestureBlock
import handlers.CartErrorHandler
import handlers.FlowCallbacks
import handlers.TokenErrorHandler
import handles.DisposeHandle
import imageloader.ImageComponents
import imageloader.ImageEventListener
import imagesize.ImageSize
import imaging.ImageLoadRequest
import inputflags.InputFlags
import inputhost.InputHost
import inputsession.InputMethodWrapper
import inputsession.InputRequest
import inputsession.InputRequestAdapter
import inputsession.InputSession
import inputsession.SessionHolder
import interaction.InteractionTracker
import lambdas.ApplyObserver
import lambdas.DragStartAction
import lambdas.DragStopAction
import lambdas.ResultCollector
import markers.EndMarker
import navigation.BackNavigator
import pointer.PointerScope
import pointerinput.GestureLoops
import app.callback.ReservationsViewModel
import app.callback.UpdateList
import app.callback.ListAppendCollector
import app.callback.ReservationListCollector
import runtime.FloatHolder
import runtime.MutableValue
import runtime.RecomposeEngine
import runtime.RecomposeTarget
import runtime.RecomposerInfo
import runtime.RecomposerState
import runtime.RuntimeFunctions
import scrolling.ViewRequester
import search.SearchErrorHandler
import snapshotreaders.StateReader
import snapshots.GlobalSnapshots
import snapshots.SnapshotCallbacks
import sorting.ReservationSorter
import textfield.LayoutHolder
import textfield.PressHandler
import textfield.TextFieldCore
import textfield.TextFieldHelpers
import textfield.TextSizes
import textinput.OffsetTranslator
import textinput.TextValue
import textlayout.TextRanges
import venue.VenueRepository
import venue.VenueResult
import wallet.WalletCardOption
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref
import kotlin.math.roundToLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.job
import kotlinx.coroutines.launch

/**
 * Coroutine bodies shared by several screens; [kind] selects which one runs.
 */
class CartCoroutine private constructor(
    private val kind: Int,
    private val first: Any? = null,
    private val second: Any? = null,
    private val third: Any? = null,
    private val fourth: Any? = null,
    private val fifth: Any? = null,
) : suspend (Any?) -> Any? {

    constructor(state: SetPasswordState, token: String, viewModel: SetPasswordViewModel, successMessage: String) :
        this(kind = 0, second = state, third = token, fifth = viewModel, fourth = successMessage)

    constructor(viewModel: ReservationsViewModel, query: String) :
        this(kind = 9, fifth = viewModel, third = query)

    constructor(activity: NativeCartActivity) :
        this(kind = 4, fifth = activity)

    constructor(pointerScope: PointerScope, onPress: Function3<*, *, *, *>, onTap: Function1<*, *>, pressScope: PressScope) :
        this(kind = 12, second = pointerScope, third = onPress, fourth = onTap, fifth = pressScope)

    /**
     * Unset slots stay null, and kind is taken as given.
     */
    constructor(third: Any?, fourth: Any?, fifth: Any?, kind: Int) :
        this(kind = kind, third = third, fourth = fourth, fifth = fifth)

    constructor(second: Any?, third: Any?, fourth: Any?, fifth: Any?, kind: Int) :
        this(kind = kind, second = second, third = third, fourth = fourth, fifth = fifth)

    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, fifth: Any?, kind: Int) :
        this(kind = kind, first = first, second = second, third = third, fourth = fourth, fifth = fifth)

    constructor(key: String, repository: VenueRepository, path: String, target: MutableValue) :
        this(kind = 18, third = key, second = repository, fourth = path, fifth = target)

    constructor(
        orderId: String,
        message: String,
        activity: OrderConfirmationActivity,
        item: CartListItem,
        items: ArrayList<*>,
    ) : this(kind = 5, third = orderId, fourth = message, first = activity, second = item, fifth = items)

    constructor(list: List<*>, results: ArrayList<*>) :
        this(kind = 17, fourth = list, fifth = results)

    /**
     * kind is fixed by the constructor used. Each body casts the slots it reads, so a generic
     * constructor must fill the slots in the layout that the chosen kind expects.
     */
    override suspend fun invoke(receiver: Any?): Any? = when (kind) {
        0 -> savePassword()
        1 -> runRecomposer(receiver)
        2 -> collectWhileActive(receiver)
        3 -> searchFavorites()
        4 -> checkout()
        5 -> loadOrderDetails()
        6 -> handlePredictiveBack(receiver)
        7 -> proceedWithInterceptors()
        8 -> collectEvents()
        9 -> loadReservations()
        10 -> animateToTarget()
        11 -> runDrag(receiver)
        12 -> detectGestures(receiver)
        13 -> watchTextField()
        14 -> bringSelectionIntoView()
        15 -> detectTaps(receiver)
        16 -> startInputSession(receiver)
        17 -> failOnAnyItem(receiver)
        else -> loadVenueName()
    }

    private suspend fun savePassword(): Any? {
        val viewModel = fifth as SetPasswordViewModel
        val succeeded = Ref.BooleanRef()
        getAccountAPI().setPassword(SetPasswordRequest((second as SetPasswordState).password), third as String)
            .handleErrors(PasswordErrorHandler(succeeded, 0))
            .collect(FlowCallback(1, succeeded, viewModel))
        val uiState = viewModel.uiState
        val message = fourth as String?
        while (true) {
            val value = uiState.value
            val updated = (value as SetPasswordState).copy(
                successMessage = if (succeeded.element) message else null,
                isLoading = false,
            )
            if (uiState.compareAndSet(value, updated)) break
        }
        return Unit
    }

    private suspend fun runRecomposer(receiver: Any?): Any? {
        val callingJob = (receiver as CoroutineScope).coroutineContext.job
        val engine = third as RecomposeEngine
        // The checks run in this order under stateLock: a stored close cause is rethrown first,
        // then a shut-down state, then a second runner.
        synchronized(engine.stateLock) {
            val cause = engine.closeCause
            if (cause != null) {
                throw cause
            }
            if ((engine.stateFlow.value as RecomposerState) <= RecomposerState.ShuttingDown) {
                throw IllegalStateException("Recomposer shut down")
            }
            if (engine.runnerJob != null) {
                throw IllegalStateException("Recomposer already running")
            }
            // The calling job is recorded so the finally block clears runnerJob only if no other
            // runner has replaced it.
            engine.runnerJob = callingJob
            engine.deriveState()
        }
        val observer = ApplyObserver(engine, 3)
        GlobalSnapshots.advance(SnapshotCallbacks.noOp)
        synchronized(GlobalSnapshots.lock) {
            GlobalSnapshots.applyObservers = GlobalSnapshots.applyObservers + observer
        }
        val handle = DisposeHandle(observer, 15)
        val info = engine.recomposerInfo
        // Append this engine to the set of running engines, retrying until the swap succeeds.
        while (true) {
            val running = RecomposeEngine.runningEngines
            val current = running.value
            var updated = current as OrderedSet
            val links = updated.links
            // If the info is already present, updated stays the same object as current, so the
            // loop below exits without a compare-and-set.
            if (!links.containsKey(info)) {
                if (updated.isEmpty()) {
                    // An empty set gets info as both first and last, with end markers on both
                    // sides of its links.
                    updated = OrderedSet(info, info, links.put(info, Links(EndMarker.INSTANCE, EndMarker.INSTANCE)))
                } else {
                    val last = updated.last
                    val lastLinks = links[last]!!
                    val previous = (lastLinks as Links).previous
                    // The old last entry now points forward to info, and info points back to it
                    // and forward to the end marker; the old last entry keeps its backward link.
                    val newLinks = links.put(last, Links(previous, info)).put(info, Links(last, EndMarker.INSTANCE))
                    updated = OrderedSet(updated.first, info, newLinks)
                }
            }
            // Another thread may have swapped the set since it was read; on a failed swap the
            // whole insertion is rebuilt from the fresh value.
            if (current === updated || running.compareAndSet(current, updated)) break
        }
        try {
            // The composition list is read under the lock, but invalidateAll runs after the lock
            // is released.
            val compositions = synchronized(engine.stateLock) {
                engine.knownCompositionsLocked()
            }
            val size = compositions.size
            for (index in 0 until size) {
                (compositions[index] as RecomposeTarget).invalidateAll()
            }
            // This suspends until the block and all its children finish, so the cleanup below runs
            // on completion, failure or cancellation.
            coroutineScope(SuspendBlock(fourth, fifth, null, 12))
        } finally {
            // Disposing the handle removes the apply observer registered above before the runner
            // state is cleared.
            handle.dispose()
            synchronized(engine.stateLock) {
                if (engine.runnerJob === callingJob) {
                    engine.runnerJob = null
                }
                engine.deriveState()
            }
            RecomposerInfo.unregister(engine.recomposerInfo)
        }
        return Unit
    }

    private suspend fun collectWhileActive(receiver: Any?): Any? {
        val lifecycle = second as Lifecycle
        // repeatOnLifecycle restarts the block each time the lifecycle reaches the state, cancels
        // it when the lifecycle drops below that state, and returns only once the lifecycle is
        // destroyed.
        lifecycle.repeatOnLifecycle(third as Lifecycle.State, SuspendBlock(fourth, fifth, receiver, null, 17))
        return Unit
    }

    private suspend fun searchFavorites(): Any? {
        val results = getSearchAPI().geoSearch(first as SearchRequestData, true)
        results.handleErrors(SearchErrorHandler(second as Function0<Unit>))
            .collect(ResultCollector(third as FavoriteGroup, fourth, fifth, 2))
        return Unit
    }

    private suspend fun checkout(): Any? {
        // A one-word name leaves the last name as a single space.
        var lastName = " "
        val activity = fifth as NativeCartActivity
        val saveCard = Ref.ObjectRef<Boolean?>()
        val request = Ref.ObjectRef<PRSCheckoutRequest>()
        val cardType: String
        if (!activity.isNewCardSelected()) {
            val savedItem = (activity.binding as NativeCartBinding?)?.payment?.savedCards?.selectedItem
            val option = savedItem as? WalletCardOption
            val selectedCard = Ref.ObjectRef<PRSWalletCard?>()
            selectedCard.element = option?.card()
            // The collector receives selectedCard, so the token read below is whatever that ref
            // holds after collection.
            getCartAPI().getWalletCards()
                .handleErrors(CartErrorHandler(activity, 0))
                .collect(FlowCallback(11, selectedCard, option))
            cardType = "Saved Card"
            val walletData = PRSWalletData(selectedCard.element?.token)
            val paymentData = PRSPaymentData("PRS_WALLET", walletData)
            request.element = PRSCheckoutRequest(activity.cartId, activity.customerId, paymentData)
        } else {
            cardType = "New Card"
            // For a new card, saveCard stays false unless a wallet token is obtained. For a saved
            // card it stays null.
            saveCard.element = false
            val fullName = (activity.binding as NativeCartBinding?)?.payment?.cardName?.text?.toString()
            // The name is split on single spaces. For example, "Ana Maria Lopez" gives first name
            // "Ana" and last name "Maria Lopez". A null name gives the first name "".
            val nameParts = (fullName ?: "").split(" ")
            val firstName = nameParts[0]
            if (nameParts.size > 1) {
                lastName = nameParts.slice(1..nameParts.size - 1).joinToString(" ")
            }
            val cardNumberText = (activity.binding as NativeCartBinding?)?.payment?.cardNumber?.text?.toString()
            val cardNumber = CreditCardTextFormatter.getValue(cardNumberText ?: "")
            val month = (activity.binding as NativeCartBinding?)?.payment?.monthSpinner?.selectedItem?.toString()
                ?.toIntOrNull()
            val yearItem = (activity.binding as NativeCartBinding?)?.payment?.yearSpinner?.selectedItem as? String
            // substring(2) drops the first two characters, so "2031" becomes 31. A two-character
            // item gives an empty string and therefore null, while a shorter item throws.
            val year = if (yearItem != null) yearItem.substring(2).toIntOrNull() else null
            val securityCode = (activity.binding as NativeCartBinding?)?.payment?.securityCode?.text.toString()
            val cardData = PRSPaymentCardData(
                expirationMonth = month,
                expirationYear = year,
                firstName = firstName,
                lastName = lastName,
                cardNumber = cardNumber,
                securityCode = securityCode,
            )
            val paymentData = PRSPaymentData("CARD", card = cardData)
            request.element = PRSCheckoutRequest(activity.cartId, activity.customerId, paymentData)
            if ((activity.binding as NativeCartBinding?)?.payment?.saveCard?.isChecked == true) {
                val token = Ref.ObjectRef<String?>()
                getCartAPI().getNewWalletCardToken()
                    .handleErrors(TokenErrorHandler(1))
                    .collect(ValueCollector(token, 17))
                // saveToWallet is attached only when a token came back. Without one, the checkout
                // still proceeds without saving the card.
                if (token.element != null) {
                    saveCard.element = (activity.binding as NativeCartBinding?)?.payment?.saveCard?.isChecked
                    request.element.saveToWallet = PRSSaveToWalletData(token = token.element)
                }
            }
        }
        // Both branches end here. cardType and saveCard are passed to the result collector
        // together with the response.
        getCartAPI().prsPaymentCheckout(request.element)
            .handleErrors(CartErrorHandler(activity, 1))
            .collect(ResultCollector(activity, cardType, saveCard))
        return Unit
    }

    private suspend fun loadOrderDetails(): Any? {
        getTorsaTiaAPI().getOrderDetails(third as String)
            .handleErrors(ErrorCallbacks(18))
            .collect(FlowCallbacks(fourth, first, second, fifth, 0))
        return Unit
    }

    private suspend fun handlePredictiveBack(receiver: Any?): Any? {
        val progress = fourth as FloatHolder
        val inPredictiveBack = fifth as MutableValue
        val navigator = second as BackNavigator
        val backStack = third as MutableValue
        var entry: BackStackEntry? = null
        // Both the top entry and the one beneath it are prepared, because a back gesture needs at
        // least two entries.
        if ((backStack.value as List<*>).size > 1) {
            progress.set(0f)
            entry = (backStack.value as List<*>).last() as BackStackEntry
            navigator.state().prepareForTransition(entry)
            val previous = (backStack.value as List<*>)[(backStack.value as List<*>).size - 2] as BackStackEntry
            navigator.state().prepareForTransition(previous)
        }
        try {
            (receiver as Flow<*>).collect(ResultCollector(backStack, inPredictiveBack, progress, 4))
            if ((backStack.value as List<*>).size > 1) {
                inPredictiveBack.value = false
                navigator.popBackStack(entry!!, false)
            }
        } catch (e: CancellationException) {
            if ((backStack.value as List<*>).size > 1) {
                inPredictiveBack.value = false
            }
        }
        return Unit
    }

    private suspend fun proceedWithInterceptors(): Any? {
        val request = first as ImageLoadRequest
        // The chain starts at interceptor index 0 with the request as both the initial and the
        // current request.
        val chain = InterceptorChain(
            request,
            (second as ImageComponents).interceptors,
            0,
            request,
            third as ImageSize,
            fourth as ImageEventListener,
            (fifth as Bitmap?) != null,
        )
        return chain.proceed(request)
    }

    private suspend fun collectEvents(): Any? {
        (first as EventSource).events.collect(FlowCallbacks(second, third, fourth, fifth, 1))
        return Unit
    }

    private suspend fun loadReservations(): Any? {
        val viewModel = fifth as ReservationsViewModel
        val accountId = viewModel.accountId
        val database = viewModel.database

        // counts starts as an empty map so the cast to Map in the final state update still holds
        // if the summary query emits nothing.
        val counts = Ref.ObjectRef<Any?>()
        counts.element = emptyMap<Any?, Any?>()
        // Queries run one after another and each feeds the shared items list, so the list order
        // follows this sequence. Each catch substitutes a fallback, so one failing query does not
        // stop the rest.
        BlockFlow(SuspendBlock(database.summaryDao(), accountId, null, 11))
            .catch(FlowFallback(3, null, 14))
            .collect(ReservationListCollector(counts, 2))

        val items = Ref.ObjectRef<Any?>()
        items.element = ArrayList<Any?>()
        BlockFlow(SuspendBlock(database.reservationDao(), accountId, null, 10))
            .catch(FlowFallback(3, null, 15))
            .collect(ReservationListCollector(items, 3))
        database.reservationDao().byCategory(ReservationCategory.CANCELLED_RESERVATIONS, accountId)
            .catch(FlowFallback(3, null, 16))
            .collect(ReservationListCollector(items, 4))
        BlockFlow(SuspendBlock(database.lotteryDao(), accountId, null, 9))
            .catch(FlowFallback(3, null, 17))
            .collect(ReservationListCollector(items, 5))
        database.reservationDao().byCategory(ReservationCategory.PASSES_RESERVATIONS, accountId)
            .catch(FlowFallback(3, null, 18))
            .collect(ValueCollector(items, 29))

        val parkPasses = Ref.ObjectRef<Any?>()
        BlockFlow(PassQueryBlock(database.passDao(), accountId, null, 1))
            .catch(FlowFallback(3, null, 10))
            .collect(ReservationListCollector(parkPasses, 0))
        database.passInfoDao().byType("PARK_PASS", accountId)
            .catch(FlowFallback(3, null, 11))
            .collect(ListAppendCollector(items, parkPasses, 0))

        val activityPasses = Ref.ObjectRef<Any?>()
        activityPasses.element = emptyList<Any?>()
        BlockFlow(PassQueryBlock(database.passDao(), accountId, null, 0))
            .catch(FlowFallback(3, null, 12))
            .collect(ReservationListCollector(activityPasses, 1))
        database.passInfoDao().byType("ACTIVITY_PASS", accountId)
            .catch(FlowFallback(3, null, 13))
            .collect(ListAppendCollector(activityPasses, items, 1))

        // Pending offline payments are appended after the database results, OAP entries before OCC
        // entries.
        val pendingOap = PendingPaymentPreference.pendingList.filter { (it as OfflinePayment).type == "OAP" }
        (items.element as MutableList<Any?>).addAll(pendingOap)
        val pendingOcc = PendingPaymentPreference.pendingList.filter { (it as OfflinePayment).type == "OCC" }
        (items.element as MutableList<Any?>).addAll(pendingOcc)

        val query = third as String
        val all = items.element as List<*>
        val matches = ArrayList<Any?>()
        if (query.length != 0) {
            for (item in all) {
                // Matching is case-insensitive substring search over fields chosen by item type.
                // Any other type never matches.
                val matched = when (item) {
                    is ReservationBase ->
                        item.locationName()?.contains(query, true) == true ||
                            item.locationDescription().contains(query, true) ||
                            item.inventoryType?.contains(query, true) == true
                    is ReservationPass ->
                        item.passInfo?.passName?.contains(query, true) == true ||
                            item.passInfo?.facilityName?.contains(query, true) == true ||
                            item.passTypeId?.contains(query, true) == true
                    is OfflinePayment -> item.facilityName.contains(query, true)
                    is OrderLottery ->
                        item.lotteryName?.contains(query, true) == true ||
                            item.orderDetails?.get("location")?.contains(query, true) == true ||
                            item.inventoryType?.contains(query, true) == true
                    else -> false
                }
                if (matched) {
                    matches.add(item)
                }
            }
        }
        val sorted = ReservationSorter.sort(matches, true).toMutableList()
        items.element = sorted
        viewModel.updateState(viewModel.stateFlow, UpdateList(counts.element as Map<*, *>, sorted))
        return Unit
    }

    private suspend fun animateToTarget(): Any? {
        val transition = fifth as TransitionCore
        val target = fourth
        val state = third as SeekableState
        val current = state.targetHolder.value
        // A new target ends the running animations and restarts the transition at fraction 0 and
        // play time 0 from the current state.
        if (target != current) {
            SeekableState.endAnimations(state)
            state.setFraction(0f)
            transition.updateTarget(target)
            transition.setPlayTimeNanos(0L)
            state.moveTo(current)
            state.targetHolder.value = target
        }
        val lock = state.compositionLock
        lock.lock()
        // composedTarget is read only while the composition lock is held, and the lock is released
        // even if the read throws.
        val composedTarget = try {
            state.composedTarget
        } finally {
            lock.unlock(null)
        }
        if (target != composedTarget) {
            // Long.MIN_VALUE means no frame has been seen yet, so the first frame goes through the
            // context's frame clock with the first-frame callback.
            if (state.lastFrameNanos == Long.MIN_VALUE) {
                RuntimeFunctions.frameClockOf(coroutineContext).withFrameNanos(state.firstFrameCallback)
            } else {
                state.awaitNextFrame()
            }
            SeekableState.awaitComposition(state)
        }
        val currentState = state.currentState
        val fraction = state.fraction
        // If the state is already at the target, nothing is animated.
        if (currentState.value == target) {
            return Unit
        }
        if (fraction.get() < 1f) {
            var animation = state.currentAnimation
            // An existing animation is rebuilt only when it has a spec; a spec-less animation
            // already in progress is kept as is.
            if (animation == null || animation.animationSpec != null) {
                val spec = animation?.animationSpec
                var velocity = SeekableState.zeroVelocity
                if (animation != null && spec != null) {
                    // An animation that has a spec hands its current velocity to the new run, so
                    // motion continues without a jump.
                    velocity = spec.velocityAt(
                        animation.playTimeNanos,
                        animation.startVector,
                        SeekableState.fullVector,
                        animation.initialVelocity ?: SeekableState.zeroVelocity,
                    ) as FloatVector
                } else if (animation != null && animation.playTimeNanos != 0L) {
                    // Without a spec, the velocity is the linear rate over the full duration. For
                    // example, 500_000_000 ns gives 0.5 s and a velocity of 2 per second. A
                    // duration of Long.MIN_VALUE falls back to the state's total duration.
                    val durationNanos = animation.durationNanos
                    val seconds =
                        (if (durationNanos == Long.MIN_VALUE) state.totalDurationNanos else durationNanos) / 1e9f
                    // This condition is written as a negation so it also rejects NaN and leaves
                    // the zero velocity in place.
                    if (!(seconds <= 0f)) {
                        velocity = FloatVector(1f / seconds)
                    }
                }
                if (animation == null) {
                    animation = SeekAnimation()
                }
                animation.animationSpec = null
                animation.isComplete = false
                animation.startFraction = fraction.get()
                animation.startVector.set(0, fraction.get())
                animation.durationNanos = state.totalDurationNanos
                animation.playTimeNanos = 0L
                animation.initialVelocity = velocity
                // This is the time left for the rest of the run. For example, fraction 0.25 with a
                // 400_000_000 ns duration leaves 0.75 × 400_000_000 = 300_000_000 ns.
                animation.remainingNanos = ((1.0 - fraction.get()) * animation.durationNanos).roundToLong()
                state.currentAnimation = animation
            }
        }
        // After the run, the state settles on the target and the fraction is reset to 0 for the
        // next seek.
        SeekableState.runAnimation(state)
        state.moveTo(target)
        SeekableState.finishAnimation(state)
        state.setFraction(0f)
        return Unit
    }

    private suspend fun runDrag(receiver: Any?): Any? {
        val event = fourth as DragEvent
        val node = third as DragNode
        val session = second as DragSession
        // dragState is assigned before run, so both actions start from the state built for this
        // event.
        session.dragState = DragNode.createDragState(node, event)
        val onStart = DragStartAction(node, fifth, receiver, 17)
        val onStop = DragStopAction(node, session, event, 9)
        session.run(onStart, onStop)
        return Unit
    }

    private suspend fun detectGestures(receiver: Any?): Any? {
        val pointerScope = second as PointerScope
        val block = TapGestureBlock(
            receiver as CoroutineScope,
            third as Function3<*, *, *, *>,
            fourth as Function1<*, *>,
            fifth as PressScope,
            null,
        )
        GestureLoops.forEachGesture(pointerScope, block)
        return Unit
    }

    private suspend fun watchTextField(): Any? {
        val textField = first as TextFieldCore
        try {
            RuntimeFunctions.snapshotFlowOf(StateReader(second, 3))
                .collect(FlowCallbacks(textField, third, fourth, fifth, 7))
        } finally {
            TextFieldHelpers.endInput(textField)
        }
        return Unit
    }

    private suspend fun bringSelectionIntoView(): Any? {
        val requester = first as ViewRequester
        val value = second as TextValue
        val delegate = (third as TextFieldCore).delegate
        val layout = (fourth as LayoutHolder).value
        val translator = fifth as OffsetTranslator
        val offset = translator.originalToTransformed(TextRanges.max(value.selection))
        // An offset past the end of the text uses the box of the last character. For example,
        // offset 3 in "abc" uses index 2. Empty text gets a box one unit wide and as tall as the
        // minimum text height.
        val bounds = if (offset < layout.input.text.text.length) {
            layout.boundingBox(offset)
        } else if (offset != 0) {
            layout.boundingBox(offset - 1)
        } else {
            val size = TextSizes.computeMinSize(delegate.style, delegate.density, delegate.fontResolver)
            // The low 32 bits of the packed size hold the height.
            Bounds(0f, 0f, 1f, (size and 0xffffffffL).toInt().toFloat())
        }
        requester.bringIntoView(bounds)
        return Unit
    }

    private suspend fun detectTaps(receiver: Any?): Any? {
        val pointerScope = receiver as PointerScope
        val onPress = PressHandler(second as EventChannel, third as MutableValue, fourth as InteractionTracker, null)
        val onTap = TapAction(fifth, 4)
        // The gesture body runs as a kind 12 instance inside its own scope, so coroutines it
        // launches finish or cancel together with this call.
        coroutineScope(CartCoroutine(pointerScope, onPress, onTap, PressScope(pointerScope)))
        return Unit
    }

    private suspend fun startInputSession(receiver: Any?): Any? {
        val holder = fourth as SessionHolder
        val host = second as InputHost
        val inputMethod = InputMethodWrapper(host.view)
        val session = InputSession(host.view, InputRequestAdapter(fifth as InputRequest), inputMethod)
        // The session watcher is launched only when the input flag is on.
        if (InputFlags.enabled) {
            (receiver as CoroutineScope).launch(block = SessionWatcher(holder, inputMethod, null, 26))
        }
        (third as Function1<Any?, Any?>?)?.invoke(session)
        holder.session = session
        return try {
            host.startInput(session)
        } finally {
            // The holder is cleared whether startInput returns or throws.
            holder.session = null
        }
    }

    // The list's element type has no implementations left, so only an empty list completes.
    private fun failOnAnyItem(receiver: Any?): Any? {
        val iterator = (fourth as List<*>).iterator()
        if (!iterator.hasNext()) {
            // An empty list returns the receiver unchanged.
            return receiver
        }
        if (iterator.next() != null) {
            throw ClassCastException()
        }
        throw NullPointerException()
    }

    private suspend fun loadVenueName(): Any? {
        val key = third as String?
        if (key == null || key.isBlank()) {
            return Unit
        }
        val target = fifth as MutableValue
        val repository = second as VenueRepository
        val path = fourth as String
        // Any failure, including a flow that emits nothing before first() returns, ends up as null
        // in the target and overwrites the previous value.
        val result = runCatching {
            val venues = repository.fetch(path, "vr-venue", true)
            (venues.handleErrors(ErrorCallbacks(18)).first() as VenueResult).value
        }
        target.value = result.getOrNull() as String?
        return Unit
    }
}
