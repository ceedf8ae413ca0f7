/*
 * Runs one of several suspend bodies chosen by the integer id fixed at construction, each casting
 * its captured values p1, p2 and p3 back to the types that case expects. The cases cover starting
 * session lifecycle listening, feeding snapshot state into collectors, scroll mutations, drag and
 * press dispatch, queueing bring-into-view requests, advancing the global snapshot, and screen
 * loads that send API flows through error handlers into collectors. Some constructors fix the id
 * and slot layout (6, 14, 15, 19); the others take the id from the caller, who must place matching
 * types in the slots or the casts throw ClassCastException. invoke returns Unit in every case, so
 * results reach callers only through side effects on a Ref, a deferred, a state holder or a
 * collector.
 */
package app.background

import account.AccountViewModel
import actions.CallbackAction
import actions.StateReader
import alerts.AlertType
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Messenger
import android.os.Process
import android.util.Log
import android.view.InputEvent
import android.view.View
import androidx.compose.runtime.snapshotFlow
import availabilitylabels.AvailabilityText
import availabilitylabels.GestureLoops
import bindings.TourDetailBinding
import bringintoview.BoundsProvider
import bringintoview.BringIntoViewNode
import collections.RequestVector
import collectors.DragInputScope
import collectors.ValueCollector
import com.seltalor.r1smobile.activities.torsatia.detail.tour.ElmeNoFragment
import com.seltalor.r1smobile.activities.tour.detail.TourDetailFragment
import com.seltalor.r1smobile.activities.tour.list.TourListFragment
import com.seltalor.r1smobile.api.ErrorActions
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.getAccountAPI
import com.seltalor.r1smobile.api.getCommunicationsAPI
import com.seltalor.r1smobile.api.getSearchAPI
import com.seltalor.r1smobile.api.getTicketsAPI
import com.seltalor.r1smobile.model.LoginRequest
import com.seltalor.r1smobile.model.SearchRequestData
import com.seltalor.r1smobile.model.TourDayAvailability
import com.seltalor.r1smobile.utilities.dates.formatYearMonthDate
import com.seltalor.r1smobile.utilities.dates.ntrAvailDate
import com.seltalor.r1smobile.utilities.dates.ticketsAvailDate
import com.seltalor.r1smobile.utilities.isNTRAvailability
import com.google.android.gms.internal.measurement.B1_2
import com.google.firebase.sessions.SessionLifecycleService
import connection.ClientServiceConnection
import dependencies.SessionDependencies
import detail.AvailabilityErrorHandler
import dialogs.DialogEvents
import dragging.DragGestureBlock
import draggers.DragCallbacks
import drag.DragState
import events.EventStream
import facility.FacilityErrorHandler
import facility.FacilityViewModel
import flows.ActionFlow
import foundation.FoundationObservers
import foundation.ObservedValueHolder
import foundation.ObserverCallbacks
import foundation.StateSource
import geometry.Bounds
import geometry.PointOffset
import gestures.BringIntoViewRequest
import gestures.DragEventScope
import gestures.DragEventSource
import gestures.DragHandler
import gestures.DraggableNode
import gestures.GestureDetectors
import gestures.PressScope
import gestures.ScrollStateImpl
import gestures.ScrollingScope
import input.PointerChange
import input.PointerScope
import interaction.Interaction
import interaction.InteractionEmitter
import java.util.Calendar
import java.util.Date
import java.util.concurrent.CancellationException
import java.util.concurrent.LinkedBlockingDeque
import jobs.CompletionHandle
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.consumeAsFlow
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.completeWith
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import launcher.ActivityLauncher
import layout.LayoutNodes
import layout.NodeCoordinates
import lifecycle.LifecycleClient
import list.ListErrorHandler
import listeners.AppListeners
import loaders.ValueLoader
import loaders.ValueReader
import login.LoginErrorHandler
import messaging.ClientUpdateHandler
import mutation.MutateBlock
import mutation.MutationPriority
import navigation.NavigationTarget
import observers.ScrollCollector
import observers.ValueSource
import platform.PlatformHost
import platform.SnapshotManager
import pointer.PointerGestureBlock
import progress.MarkCollected
import prompts.PromptEvents
import results.ResultCollector
import runtime.StateProducerScope
import runtime.StateTarget
import screens.ScreenState
import scrolling.ScrollPosition
import selection.SelectionTarget
import sessions.ActivityLifecycleTracker
import sessions.LifecycleServiceBinder
import sessions.SessionsController
import snapshots.GlobalSnapshotState
import snapshots.ReadObserver
import snapshots.SnapshotGlobals
import subscribers.RegisteredSubscriber
import tapactions.TapAction
import torsatia.AlertsCollector
import tours.TourResultsCollector
import trackers.VelocityTrackerHolder
import tracking.PositionTracker
import ui.EventSender
import ui.FacilityRefresh
import ui.UiEvent
import velocity.GestureConfig
import com.seltalor.r1smobile.R

/**
 * Suspend bodies selected by [id]. [p1], [p2] and [p3] hold the values each body works on;
 * the value passed to [invoke] is the body's receiver where it has one.
 */
class CoroutineBody private constructor(
    private val id: Int,
    private val p1: Any?,
    private val p2: Any?,
    private val p3: Any?,
) : suspend (Any?) -> Any? {

    /**
     * Builds case 6: the deferred goes in p2, the block in p3, and p1 stays null.
     */
    constructor(deferred: CompletableDeferred<Any?>, block: suspend (CoroutineScope) -> Any?) :
        this(6, null, deferred, block)

    /**
     * Builds case 15, with the press handler in p1, its scope in p2 and the pointer change in p3.
     */
    constructor(block: suspend (PressScope, PointOffset) -> Any?, scope: PressScope, change: PointerChange) :
        this(15, block, scope, change)

    /**
     * Builds case 14, with the node in p2 and the drag block in p3.
     */
    constructor(node: DraggableNode, block: suspend (DragEventScope) -> Any?) : this(14, null, node, block)

    /**
     * Only p3 is filled; the caller picks the case.
     */
    constructor(p3: Any?, id: Int) : this(id, null, null, p3)

    constructor(p2: Any?, p3: Any?, id: Int) : this(id, null, p2, p3)

    constructor(p1: Any?, p2: Any?, p3: Any?, id: Int) : this(id, p1, p2, p3)

    /**
     * Builds case 19, with the modifier node in p1, the coordinates in p2 and the fallback bounds
     * function in p3.
     */
    constructor(node: BringIntoViewNode, coordinates: NodeCoordinates, fallback: () -> Any?) :
        this(19, node, coordinates, fallback)

    /**
     * The receiver matters only to cases that cast it to a scope (3, 6, 10, 12, 13, 14, 21, 27, 28
     * and the else branch). Any id with no matching case, including any above 28, falls into else
     * and treats the receiver as a PointerScope.
     */
    override suspend fun invoke(receiver: Any?): Any? {
        when (id) {
            0 -> (p1 as MeasurementClient).manager.registerSource(p2 as Uri, p3 as InputEvent)
            1 -> {
                val sessions = p1 as SessionsController
                val settings = sessions.settings
                // When no registered subscriber has data collection enabled, this returns before
                // settings are refreshed, so nothing is fetched or bound.
                val subscribers = SessionDependencies.getRegisteredSubscribers()
                if (subscribers.values.none { (it as RegisteredSubscriber).dataCollection.isEnabled() }) {
                    Log.d("FirebaseSessions", "No Sessions subscribers. Not listening to lifecycle events.")
                    return Unit
                }
                settings.updateSettings()
                // The local setting overrides the remote one, and enabled is the default when both
                // are null; for example, local null and remote false gives disabled, while local
                // true wins over remote false.
                val sessionsEnabled =
                    settings.localSettings.sessionEnabled ?: settings.remoteSettings.sessionEnabled ?: true
                if (!sessionsEnabled) {
                    Log.d("FirebaseSessions", "Sessions SDK disabled. Not listening to lifecycle events.")
                } else {
                    val backgroundDispatcher = p2 as CoroutineContext
                    val lifecycleClient = LifecycleClient()
                    lifecycleClient.backgroundDispatcher = backgroundDispatcher
                    // The deque holds at most 20 messages for the client.
                    lifecycleClient.queuedMessages = LinkedBlockingDeque<Any?>(20)
                    lifecycleClient.serviceConnection = ClientServiceConnection(lifecycleClient, 1)
                    val binder = p3 as LifecycleServiceBinder
                    val messenger = Messenger(ClientUpdateHandler(backgroundDispatcher))
                    val serviceConnection = lifecycleClient.serviceConnection as ClientServiceConnection
                    val appContext = binder.appContext
                    val intent = Intent(appContext, SessionLifecycleService::class.java)
                    Log.d("LifecycleServiceBinder", "Binding service to application.")
                    // The intent carries this process's pid as its action and the messenger as an
                    // extra; the messenger's handler is built with the background dispatcher.
                    intent.action = Process.myPid().toString()
                    intent.putExtra("ClientCallbackMessenger", messenger)
                    intent.setPackage(appContext.packageName)
                    // A SecurityException from bindService is logged and treated the same as a
                    // bind that returned false.
                    val bound = try {
                        appContext.bindService(intent, serviceConnection, 65)
                    } catch (e: SecurityException) {
                        Log.w("LifecycleServiceBinder", "Failed to bind session lifecycle service to application.", e)
                        false
                    }
                    // After a failed bind the connection is still unbound; the
                    // IllegalArgumentException Android throws for a connection that was never
                    // registered is logged and swallowed.
                    if (!bound) {
                        try {
                            appContext.unbindService(serviceConnection)
                        } catch (e: IllegalArgumentException) {
                            Log.w("LifecycleServiceBinder", "Session lifecycle service binding failed.", e)
                        }
                        Log.i("LifecycleServiceBinder", "Session lifecycle service binding failed.")
                    }
                    // The client is published to the tracker whether or not the bind succeeded.
                    ActivityLifecycleTracker.lifecycleClient = lifecycleClient
                    // A foreground change recorded before any client existed is sent once through
                    // the new client, and the flag is cleared so it is not sent again.
                    if (ActivityLifecycleTracker.hasPendingForeground) {
                        ActivityLifecycleTracker.hasPendingForeground = false
                        lifecycleClient.sendLifecycleEvent(1)
                    }
                    val firebaseApp = sessions.firebaseApp
                    val listener = AppListeners(27)
                    // The app must not be deleted before the listener is added; checkNotDeleted
                    // runs first.
                    firebaseApp.checkNotDeleted()
                    firebaseApp.lifecycleListeners.add(listener)
                }
            }
            // The block receives a flow over the channel, wrapped so that collecting it sets the
            // collected flag. If the block returns without collecting, this throws
            // IllegalStateException. consumeAsFlow lets the channel be collected only once.
            2 -> {
                val collected = Ref.BooleanRef()
                val block = p2 as suspend (Flow<Any?>) -> Any?
                val channel = (p3 as B1_2).c as ReceiveChannel<Any?>
                block(ActionFlow(channel.consumeAsFlow(), MarkCollected(collected, null)))
                if (!collected.element) {
                    throw IllegalStateException("You must collect the progress flow")
                }
            }
            // snapshotFlow emits whenever the snapshot state read through StateReader changes, and
            // each value goes to a ValueCollector tied to the producer scope in the receiver.
            3 -> {
                val state = p2 as StateSource
                snapshotFlow(StateReader(state, 0))
                    .collect(ValueCollector(receiver as StateProducerScope, state, p3 as StateTarget, 9))
            }
            // Reads are registered with the snapshot observer before the value is stored. Under
            // the holder's mutex the new value is saved and any waiting continuation is resumed
            // with a fresh read, then cleared so it is resumed at most once.
            4 -> {
                val source = p3 as ValueSource
                val holder = source as ObservedValueHolder
                (FoundationObservers.snapshotObserver.value as ReadObserver)
                    .observeReads(holder, ObserverCallbacks.onChanged, holder.readBlock)
                val mutex = holder.mutex
                mutex.lock()
                try {
                    holder.value = source.read()
                    holder.pendingContinuation?.resumeWith(Result.success(source.read()))
                    holder.pendingContinuation = null
                } finally {
                    mutex.unlock()
                }
            }
            // The loaded value is written into the shared Ref, where the caller can read it once
            // this body completes.
            5 -> {
                val result = p2 as Ref.ObjectRef<Any?>
                result.element = (p3 as ValueLoader).load()
            }
            // runCatching catches every Throwable the block raises, CancellationException
            // included, so the deferred completes with that failure and the exception does not
            // propagate from this body.
            6 -> {
                val deferred = p2 as CompletableDeferred<Any?>
                val block = p3 as suspend (CoroutineScope) -> Any?
                val result = runCatching { block(receiver as CoroutineScope) }
                deferred.completeWith(result)
            }
            // The interaction is emitted first; the completion handle, if there is one, is
            // disposed only after that.
            7 -> {
                (p1 as InteractionEmitter).emit(p2 as Interaction)
                (p3 as CompletionHandle?)?.dispose()
            }
            // The availability label is set only when the fetch returns a result, but
            // availabilityLoaded is set and the tour is rebound either way. The farthest date
            // comes from the activity's intent and is treated as null when it is missing or is not
            // a Date.
            8 -> {
                val fragment = p1 as ElmeNoFragment
                val date = p2 as Date
                val availability =
                    ElmeNoFragment.fetchDayAvailability(fragment, date) as TourDayAvailability?
                if (availability != null) {
                    val farthestDate = fragment.activity?.intent?.getSerializableExtra("farthestDateAvailable")
                    val label = AvailabilityText.label(availability, date, farthestDate as? Date)
                    fragment.tour?.setAvailabilityLabel(label)
                }
                fragment.availabilityLoaded = true
                fragment.bindTour(fragment.tour)
                val tour = fragment.tour
                val ntrAvailable = if (tour != null) {
                    val farthestDate = fragment.activity?.intent?.getSerializableExtra("farthestDateAvailable")
                    isNTRAvailability(tour, farthestDate as? Date)
                } else {
                    false
                }
                // The info alert with the tickets-available date is shown only when both the
                // fragment's flag and the tour's availability check are true; in every other case
                // the facility's "Timed Entry" alerts are fetched and passed to AlertsCollector.
                if ((fragment.ntrEnabled.value as Boolean) and ntrAvailable) {
                    (fragment.binding as TourDetailBinding?)?.alertLayout?.alertView?.setType(AlertType.INFO)
                    val binding = fragment.binding as TourDetailBinding?
                    if (binding != null) {
                        // p3 is parsed as a tickets date; when parsing yields null, the null is
                        // passed to getString as the format argument.
                        val availableDate = (p3 as String).ticketsAvailDate()
                        val message = fragment.resources.getString(R.string.tour_tickets_available_on, availableDate?.ntrAvailDate())
                        binding.alertLayout.alertView.setMessage(message, false)
                    }
                    (fragment.binding as TourDetailBinding?)?.alertLayout?.alertView?.visibility = View.VISIBLE
                } else {
                    getCommunicationsAPI().getAlerts(fragment.facilityId, "Timed Entry")
                        .handleErrors(ErrorActions(13))
                        .collect(AlertsCollector(fragment, 0))
                }
            }
            // Each change in scroll position seen through the snapshot read is passed to
            // ScrollCollector with the tracker and target.
            9 -> snapshotFlow(ValueReader(p1 as ScrollPosition, 10))
                .collect(ScrollCollector(27, p2 as PositionTracker, p3 as StateTarget))
            // isScrolling is true while the block runs, and the finally block resets it even when
            // the block throws or is cancelled.
            10 -> {
                val scrolling = (p2 as ScrollStateImpl).isScrolling
                scrolling.value = true
                try {
                    (p3 as suspend (ScrollingScope) -> Any?)(receiver as ScrollingScope)
                } finally {
                    scrolling.value = false
                }
            }
            // Wraps p3 in a case-10 body, so the scroll block runs with isScrolling set, and hands
            // it to MutateBlock along with the priority, the state's mutatorMutex and its scroll
            // scope.
            11 -> {
                val state = p1 as ScrollStateImpl
                val mutex = state.mutatorMutex
                val scrollScope = state.scrollScope
                coroutineScope(
                    MutateBlock(p2 as MutationPriority, mutex, CoroutineBody(state, p3, 10), scrollScope, null)
                )
            }
            // Passes a callback that pairs the drag input scope from the receiver with the handler
            // to the event source.
            12 -> (p2 as DragEventSource).invoke(CallbackAction(11, receiver as DragInputScope, p3 as DragHandler))
            13 -> (p2 as DragEventSource).invoke(CallbackAction(12, receiver as DragEventScope, p3 as DraggableNode))
            // The scrolling scope is stored on the node before the block runs, so work the block
            // does through the node's event scope can reach it.
            14 -> {
                val node = p2 as DraggableNode
                node.scrollingScope = receiver as ScrollingScope
                (p3 as suspend (DragEventScope) -> Any?)(node.eventScope)
            }
            // Wraps the pointer change's position in a PointOffset and calls the press handler
            // with it and the press scope.
            15 -> (p1 as suspend (PressScope, PointOffset) -> Any?)(
                p2 as PressScope,
                PointOffset((p3 as PointerChange).position),
            )
            // Fetches the facility's availability for the Calendar's date in year-month form; the
            // results are gathered into the list in p3.
            16 -> {
                val fragment = p1 as TourDetailFragment
                val ticketsAPI = getTicketsAPI()
                val time = (p2 as Calendar).time
                ticketsAPI.getFacilityDateAvailability(fragment.facilityId, time.formatYearMonthDate())
                    .handleErrors(AvailabilityErrorHandler(fragment, 0))
                    .collect(ResultCollector(1, p3 as ArrayList<*>, fragment))
            }
            // Search results for the fragment's key are collected into the Ref in p3.
            17 -> {
                val fragment = p1 as TourListFragment
                getSearchAPI().searchTours(fragment.searchKey, p2 as SearchRequestData, true)
                    .handleErrors(ListErrorHandler(18))
                    .collect(TourResultsCollector(p3 as Ref.ObjectRef<*>, fragment, 0))
            }
            18 -> (p1 as EventStream).events.collect(ResultCollector(5, p2 as Context, p3 as StateTarget))
            // Returns at once, with nothing queued, when the bounds are null or already in view.
            19 -> {
                val modifierNode = p1 as BringIntoViewNode
                val node = modifierNode.contentNode
                val bounds = BoundsProvider(modifierNode, p2 as NodeCoordinates, p3 as () -> Any?)
                val rect = bounds.invoke() as Bounds?
                if (rect != null && !node.isInView(rect, node.viewportSize)) {
                    suspendCancellableCoroutine<Unit> { continuation ->
                        val request = BringIntoViewRequest(bounds, continuation)
                        val queue = node.requests
                        val requests = queue.items as RequestVector
                        // Bounds are computed again inside the suspension; if they are null by
                        // then, the continuation resumes at once and nothing is queued.
                        val current = bounds.invoke() as Bounds?
                        if (current == null) {
                            continuation.resume(Unit)
                        } else {
                            // The cancellation callback is registered before the request enters
                            // the queue, and it receives both the queue and the request.
                            continuation.invokeOnCancellation(CallbackAction(9, queue, request))
                            run enqueue@{
                                // The scan runs from the newest request to the oldest. If the new
                                // bounds lie inside an existing request's bounds (their
                                // intersection equals the new bounds), the request is inserted
                                // just after that one. For example, new bounds (20,20,30,30)
                                // against (10,10,50,50) are inserted after it. If the existing
                                // bounds lie inside the new ones, nothing is cancelled and the
                                // scan goes on. For any other overlap, or none at all, the
                                // requests from the end down to i are cancelled.
                                for (i in (0..requests.size - 1).reversed()) {
                                    val other =
                                        (requests.content[i] as BringIntoViewRequest).currentBounds.invoke() as Bounds?
                                    if (other != null) {
                                        val intersection = current.intersect(other)
                                        if (intersection == current) {
                                            requests.add(i + 1, request)
                                            return@enqueue
                                        }
                                        if (intersection != other) {
                                            val cause = CancellationException(
                                                "bringIntoView call interrupted by a newer, non-overlapping call"
                                            )
                                            // Cancels each request from the last one down to i.
                                            for (j in requests.size - 1 downTo i) {
                                                (requests.content[j] as BringIntoViewRequest).continuation.cancel(cause)
                                            }
                                        }
                                    }
                                }
                                // Reached when no queued request contains the new bounds; the
                                // request is placed at the front.
                                requests.add(0, request)
                            }
                            // Starts an animation only when none is running, so queued requests
                            // share the one that is already going.
                            if (!node.isAnimating) {
                                node.launchAnimation()
                            }
                        }
                    }
                }
            }
            // For each signal the sent flag is cleared first. The global snapshot is advanced only
            // when its modified set, read under SnapshotGlobals.lock, is non-empty; a null set
            // counts as no change.
            20 -> (p3 as ReceiveChannel<Unit>).consumeEach {
                SnapshotManager.sent.set(false)
                val hasChanges = synchronized(SnapshotGlobals.lock) {
                    (SnapshotGlobals.currentGlobalSnapshot.get() as GlobalSnapshotState).modified?.isNotEmpty() == true
                }
                if (hasChanges) {
                    SnapshotGlobals.advanceGlobalSnapshot()
                }
            }
            // Runs the pointer gesture block with the drag state and gesture config inside a child
            // coroutine scope.
            21 -> coroutineScope(
                PointerGestureBlock(receiver as PointerScope, p2 as DragState, p3 as GestureConfig, null, 5)
            )
            22 -> (p1 as AccountViewModel).events
                .collect(ResultCollector(14, p2 as NavigationTarget, p3 as ScreenState))
            // The login response passes through LoginErrorHandler; ValueCollector receives the
            // view model, the request and the string in p3.
            23 -> {
                val viewModel = p2 as AccountViewModel
                val request = p1 as LoginRequest
                getAccountAPI().login(request)
                    .handleErrors(LoginErrorHandler(viewModel, 14))
                    .collect(ValueCollector(viewModel, request, p3 as String, 17))
            }
            24 -> (p1 as PromptEvents).events.collect(ResultCollector(15, p2 as ActivityLauncher, p3 as Context))
            // The p1 flag takes precedence: UiEvent(2) is sent when it is true, UiEvent(0) is sent
            // only when p1 is false and p3 is true, and nothing is sent when both are false.
            25 -> {
                val events = (p2 as EventSender).events
                if ((p1 as Ref.BooleanRef).element) {
                    events.send(UiEvent(2))
                } else if ((p3 as Ref.BooleanRef).element) {
                    events.send(UiEvent(0))
                }
            }
            26 -> (p1 as DialogEvents).events.collect(ResultCollector(17, p2 as Activity, p3 as Context))
            // Tap detection runs on the receiver's pointer scope, with the host and selection
            // target in p2 and p3.
            27 -> GestureDetectors.detect(receiver as PointerScope, TapAction(8, p2 as PlatformHost, p3 as SelectionTarget))
            // isLoading is true only when both the facility name and the full overview are empty.
            // A first load therefore shows loading, while a refresh over existing content shows
            // only refreshing. FacilityRefresh is launched concurrently in the receiver scope, and
            // this body then suspends while it collects the search.
            28 -> {
                val facilityId = p3 as String
                val viewModel = p2 as FacilityViewModel
                val scope = receiver as CoroutineScope
                viewModel.uiState.update {
                    it.copy(isLoading = it.facilityName.isEmpty() && it.overviewHtmlFull.isEmpty(), isRefreshing = true)
                }
                scope.launch(block = FacilityRefresh(facilityId, viewModel, null))
                val searchAPI = getSearchAPI()
                val searchRequestData = SearchRequestData()
                // The search is filtered to the one entity whose id equals the facility id.
                searchRequestData.setFq(listOf("entity_id:$facilityId"))
                searchAPI.search(searchRequestData, true)
                    .handleErrors(FacilityErrorHandler(viewModel, 0))
                    .collect(ResultCollector(18, facilityId, viewModel))
            }
            else -> {
                // The velocity tracker takes its configuration from the layout node of the pointer
                // scope; each gesture in the loop runs DragGestureBlock with the callbacks and
                // drag state.
                val scope = receiver as PointerScope
                val tracker = VelocityTrackerHolder(LayoutNodes.requireLayoutNode(scope).viewConfiguration)
                GestureLoops.awaitEachGesture(scope, DragGestureBlock(p2 as DragCallbacks, tracker, p3 as DragState, null))
            }
        }
        return Unit
    }
}
