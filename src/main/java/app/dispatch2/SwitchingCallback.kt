/*
 * Implements thirteen callback interfaces in one class and runs a different operation for each
 * call, casting the captured target and argument to whatever types that operation expects. Methods
 * that serve several operations branch on kind, usually on one or more explicit values with an
 * else fallthrough, so a kind paired with the wrong target or argument types fails with a
 * ClassCastException when called, not when constructed. The secondary constructors fix the kind
 * for their typed arguments, and each kind they set (10, 6, 8, 5) matches a branch of
 * attachCompleter that reads those types. The operations cover camera session and surface setup,
 * renderer initialisation, event-store loading and cleanup, component factories and task
 * listeners.
 */
package app.dispatch2

import android.animation.Animator
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.os.SystemClock
import android.os.Trace
import android.util.Log
import android.view.Surface
import androidx.fragment.app.d0_2
import callbacks.SwitchingFunction
import camera.CameraX
import camera.DynamicRange
import camera.ImageProxy
import camera.ImageReaderWrapper
import camera.InitRunnable
import camera.SessionSurface
import camera.SurfaceRequest
import camera.TransformationInfo
import camera.TransformationInfoListener
import cameraimpl.CaptureControl
import cameraimpl.DeferrableSurface
import cameraimpl.ImageAvailableListener
import cameraimpl.ImageReaderProxy
import cameraimpl.SurfaceClosedException
import camerautil.CameraExecutors
import camerautil.Logger
import collection.KeyedMap
import com.seltalor.r1smobile.activities.offline.payment.OfflinePaymentScannerCodeActivity
import com.seltalor.r1smobile.utilities.LocationHandler
import com.seltalor.r1smobile.utilities.QrCodeAnalyzer
import com.google.firebase.FirebaseCommonRegistrar
import com.mapbox.maps.CameraChanged
import com.mapbox.maps.CameraChangedCallback
import com.mapbox.maps.MapController
import com.mapbox.maps.NativeMapImpl
import components.ComponentDefinition
import components.InstanceFactory
import concurrent.Completer
import concurrent.Resolver
import consumers.CompleterConsumer
import deferred.DeferredHandler
import deferred.DeferredProvider
import dropped.DropReason
import dualprocessing.DualSurfaceProcessor
import eventstore.DatabaseFunction
import eventstore.HealthMetricsStore
import eventstore.Metadata
import eventstore.PersistedEvent
import eventstore.SQLiteEventStore
import execution.FlagRunnable
import execution.InlineExecutor
import executor.DirectExecutor
import futurecallbacks.InitCallback
import futures.AsyncFunction
import futures.CallbackListener
import futures.FutureChain
import futures.Futures
import futures.ImmediateFuture
import imaging.ImageReaderHolder
import java.util.Collections
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import lifecycle.CameraProvider
import listenable.ListenableFuture
import mapevents.CameraChangeListener
import markers.OverloadMarker
import messaging.IntentHandler
import messaging.RequestDeduplicator
import opengl.GlUtils
import opengl.InputFormat
import platforminfo.NamedVersion
import priorities.Priority
import processing.DefaultSurfaceProcessor
import runnables.AsyncFunctionAdapter
import runnables.SwitchingRunnable
import runtime.CaptureSession
import runtime.DependencyContainer
import runtime.SyncCaptureSessionBase
import signals.OnCancelListener
import synchronization.CriticalSection
import tasks.Continuation
import tasks.OnCompleteListener
import tasks.OnFailureListener
import tasks.Task
import transport.TransportContext
import upload.Uploader
import view.CaptureResultCallback
import view.TextureViewImpl

/**
 * Shared callback whose behaviour is selected by [kind]; [target] and [argument]
 * hold the values captured for the selected operation.
 */
public class SwitchingCallback(@JvmField val kind: Int, @JvmField val target: Any?, @JvmField val argument: Any?) :
	Resolver,ImageAvailableListener,TransformationInfoListener,OnFailureListener,Continuation,InstanceFactory,OnCancelListener,OnCompleteListener,CameraChangedCallback,CriticalSection,DeferredHandler,DatabaseFunction,AsyncFunction{

    // The marker parameter only tells this overload apart; its value is not used.
    constructor(marker: OverloadMarker?, target: CaptureControl, scope: ArrayList<*>): this(10, target, scope)

    /**
     * Fixes kind 6, the attachCompleter branch that schedules renderer initialisation on a
     * DefaultSurfaceProcessor with this dynamic range.
     */
    constructor(target: DefaultSurfaceProcessor, args: DynamicRange): this(6, target, args) {
        val emptyMap = Collections.EMPTY_MAP
    }

    /**
     * Fixes kind 8, the same renderer initialisation path but for a DualSurfaceProcessor.
     */
    constructor(target: DualSurfaceProcessor, args: DynamicRange): this(8, target, args) {
        val emptyMap = Collections.EMPTY_MAP
    }

    /**
     * Fixes kind 5, which queues the command on this executor and ties its outcome to a completer.
     */
    constructor(target: Executor, command: Function0<*>): this(5, target, command)

    /**
     * Kind is not consulted here, so any instance that receives onFailure must hold a
     * LocationHandler as target and a Function1 as argument.
     */
    override fun onFailure(exception: Exception) = LocationHandler.handleLocationFailure(target as LocationHandler, argument as Function1<*, *>, exception)

    /**
     * Chooses the renderer input format from the request's dynamic range and the transform info.
     * It switches the shader program only when the format changes.
     */
    override fun onTransformationInfoUpdate(resultStateWrapper: TransformationInfo){
        val rendererHolder = target as DefaultSurfaceProcessor
        val currentFrame = argument as SurfaceRequest

        // YUV is chosen only when both conditions hold: for example, a 10-bit HDR request without
        // a camera transform still gets DEFAULT.
        val result = if (currentFrame.dynamicRange.is10BitHdr() && resultStateWrapper.hasCameraTransform) InputFormat.YUV else InputFormat.DEFAULT
        val mapRenderer = rendererHolder.glRenderer
        // Both checks throw rather than return, so the format is changed only on an initialised
        // renderer and only from its GL thread.
        GlUtils.checkInitializedOrThrow(mapRenderer.initialized as AtomicBoolean, true)
        GlUtils.checkGlThreadOrThrow(mapRenderer.glThread as Thread)
        // Comparing first avoids re-activating the external shader program on every info update
        // when the format is unchanged.
        if (mapRenderer.inputFormat as InputFormat != result){
            mapRenderer.inputFormat = result
            // Re-activation reuses the renderer's existing external texture id; only the input
            // format differs.
            mapRenderer.activateExternalShaderProgram(mapRenderer.externalTextureId)
        }
    }

    /**
     * Kind 25 tears down a session; every other kind validates the surfaces resolved for a
     * SyncCaptureSessionBase.
     */
    override fun apply(input: Any?): ListenableFuture {
        if(kind == 25){
            val session = target as CaptureSession
            val surface: DeferrableSurface = argument as SessionSurface
            // The session is closed before its surface, and the future returned is the one from
            // release, so callers wait on the release rather than on either close.
            session.close()
            surface.close()
            return session.release()
        }
        val sessionBase = target as SyncCaptureSessionBase
        val surfaces = argument as ArrayList<*>
        // The lookup below relies on input having the same order as the deferrable surfaces in
        // argument, so a null's index names the surface that closed.
        val list = input as List<*>
        Logger.debug("SyncCaptureSessionBase", "[${sessionBase}] getSurface done with results: $list")
        // An empty list fails with IllegalArgumentException. For example, input [s1, null] with
        // surfaces [a, b] fails with a SurfaceClosedException naming b. Only a list with no nulls
        // succeeds, and it succeeds with itself.
        return if (list.isEmpty()) {
            ImmediateFuture(IllegalArgumentException("Unable to open capture session without surfaces"), 1)
        } else if (list.contains(null)) {
            ImmediateFuture(SurfaceClosedException("Surface closed", surfaces[list.indexOf(null)] as DeferrableSurface), 1)
        } else {
            Futures.immediateFuture(list)
        }
    }

    /**
     * Kind 20 deletes the given events by id; any other kind records dropped-event counts per
     * source. Both paths return null.
     */
    override fun execute(): Any? {
        if(kind == 20){
            val pushTracker = target as Uploader
            val records = argument as Iterable<*>
            val eventStore = pushTracker.eventStore as SQLiteEventStore
            // Skipping an empty iterable avoids running a DELETE with no ids in its IN list.
            if (records.iterator().hasNext()) {
                val statement = "DELETE FROM events WHERE _id in " + SQLiteEventStore.toIdList(records)
                eventStore.getDatabase().compileStatement(statement).execute()
            }
        }
        else{
            val pushTracker = target as Uploader
            // Each entry maps a source name to a count. For example, an entry "a" to 3 records 3
            // dropped events for "a", with the Int widened to Long for the store.
            for (entry in (argument as HashMap<*, *>).entries) {
                val metricsStore = pushTracker.healthMetricsStore as HealthMetricsStore
                val count = (entry.value as Int).toLong()
                val source = entry.key as String
                (metricsStore as SQLiteEventStore).recordDroppedEvent(count, DropReason.INVALID_PAYLOD, source)
            }
        }
        return null
    }

    /**
     * Forwards the provider to target and then to argument, so the first handler runs before the
     * second; an exception from the first skips the second.
     */
    override fun handle(b_: DeferredProvider) {
        val context = target as DeferredHandler
        val method = argument as DeferredHandler

        context.handle(b_)
        method.handle(b_)
    }

    /**
     * Kind 14 builds a NamedVersion from the Context held in the container; any other kind runs a
     * component factory inside a trace section.
     */
    override fun create(l1: DependencyContainer): Any? {
        if(kind == 14){
            val fid = target as String
            val metaData = argument as VersionExtractor
            val context = l1.get(Context::class.java) as Context
            // The extractor's own kind picks the value: 10 gives the target SDK, 11 the minimum
            // SDK, 12 a device type from system features, and any other value the installer
            // package.
            val version: String = when (metaData.kind) {
                10 -> {
                    val applicationInfo = context.applicationInfo
                    // Missing application info yields an empty string rather than an exception.
                    if (applicationInfo != null) applicationInfo.targetSdkVersion.toString() else ""
                }
                11 -> {
                    val applicationInfo = context.applicationInfo
                    if (applicationInfo != null) applicationInfo.minSdkVersion.toString() else ""
                }
                // Features are tested in order, so a device that reports several gets the first
                // match; a device that reports none gets an empty string.
                12 -> when {
                    context.packageManager.hasSystemFeature("android.hardware.type.television") -> "tv"
                    context.packageManager.hasSystemFeature("android.hardware.type.watch") -> "watch"
                    context.packageManager.hasSystemFeature("android.hardware.type.automotive") -> "auto"
                    context.packageManager.hasSystemFeature("android.hardware.type.embedded") -> "embedded"
                    else -> ""
                }
                else -> {
                    // A null installer gives an empty version; otherwise the installer name is
                    // passed through FirebaseCommonRegistrar.a.
                    val installerPackageName = context.packageManager.getInstallerPackageName(context.packageName)
                    if (installerPackageName != null) FirebaseCommonRegistrar.a(installerPackageName) else ""
                }
            }
            return NamedVersion(fid, version)
        }

        val tag = target as String
        val cb = argument as ComponentDefinition
        try {
            // The section is named by target, and the finally block ends it even when the factory
            // throws, so begin and end calls stay paired.
            Trace.beginSection(tag)
            return cb.factory.create(l1)
        } finally {
            Trace.endSection()
        }
    }

    /**
     * Both branches hand the listener in argument the reader captured in target, not the a0 that
     * fired. Kind 2 expects an ImageReaderWrapper; every other kind expects an ImageReaderHolder.
     */
    override fun onImageAvailable(a0: ImageReaderProxy) = when(kind){
        2 -> (argument as ImageAvailableListener).onImageAvailable(target as ImageReaderWrapper)
        else -> (argument as ImageAvailableListener).onImageAvailable(target as ImageReaderHolder)
    }

    /**
     * Removes the token from the pending map under the deduplicator's lock and returns the task
     * unchanged, so the next continuation sees the original result.
     */
    override fun then(k1: Task): Any? {
        val wa = target as RequestDeduplicator
        val token = argument as String
        synchronized(wa) {
            (wa.pendingRequests as KeyedMap).remove(token)
            return k1
        }
    }

    /**
     * Ends the animator first. It logs only when Q_2.J(2) returns true.
     */
    override fun onCancel(){
        val animator = target as Animator
        val operation = argument as d0_2
        animator.end()
        if (androidx.fragment.app.Q_2.J(2)) {
            Log.v("FragmentManager", "Animator from operation $operation has been canceled.")
        }
    }

    /**
     * Kind 12 finishes the intent handler with the stored intent; other kinds pass the image, the
     * analyzer and the completed task to the scan handler.
     */
    override fun onComplete(k1: Task) =
        if(kind == 12) (target as IntentHandler).finish(argument as Intent) else QrCodeAnalyzer.handleScanResult(target as ImageProxy, argument as QrCodeAnalyzer, k1)

    /**
     * Kind is not consulted: every camera change goes to MapController.a with the captured
     * listener and map.
     */
    override fun run(changed: CameraChanged) =
        MapController.a(target as CameraChangeListener, argument as NativeMapImpl, changed)

    /**
     * Starts the job selected by kind, wires the completer to it and returns a descriptive string
     * for most kinds; kind 5 returns Unit.
     */
    override fun attachCompleter(i_: Completer): Any? {
        return when (kind) {
            1 -> {
                val openCamera = target as CameraX
                val scanner = argument as OfflinePaymentScannerCodeActivity
                val executor = openCamera.cameraExecutor
                // The timestamp is taken before the runnable is queued, so the runnable receives
                // the time the initialisation was requested.
                val elapsedRealtime = SystemClock.elapsedRealtime()
                executor.execute(InitRunnable(openCamera, scanner, executor, 1, i_, elapsedRealtime))
                "CameraX initInternal"
            }
            3 -> {
                val self = target as SurfaceRequest
                (argument as AtomicReference<Any?>).set(i_)
                "SurfaceRequest-surface-recreation(${self.hashCode()})"
            }
            5 -> {
                val initSdk = target as Executor
                val prod = argument as Function0<*>
                // The same flag goes to the cancellation listener and to the runnable, and the
                // listener is attached before the job is queued on the executor.
                val completed = AtomicBoolean(false)
                i_.addCancellationListener(FlagRunnable(completed, 1), InlineExecutor.INSTANCE)
                initSdk.execute(SwitchingRunnable(completed, i_, prod))
                Unit
            }
            6 -> {
                val processor = target as DefaultSurfaceProcessor
                val dynamicRange = argument as DynamicRange
                val emptyMap = Collections.EMPTY_MAP
                processor.executeSafely(SwitchingRunnable(processor, dynamicRange, i_), com.mapbox.bindgen.a_2(3))
                "Init GlRenderer"
            }
            8 -> {
                val processor = target as DualSurfaceProcessor
                val dynamicRange = argument as DynamicRange
                val emptyMap = Collections.EMPTY_MAP
                processor.executeSafely(SwitchingRunnable(processor, dynamicRange, i_), com.mapbox.bindgen.a_2(3))
                "Init GlRenderer"
            }
            9 -> {
                val root = target as CameraProvider
                val self = argument as CameraX
                // Holding the provider's lock keeps this chain setup from interleaving with other
                // code that synchronises on the same lock.
                synchronized(root.lock) {
                    // Starting from an already completed null future means the chain has no
                    // upstream work to wait for before the init function runs.
                    val chain = FutureChain.from(ImmediateFuture.NULL_FUTURE)
                    val initFunction = SwitchingFunction(self, 18)
                    val initChain = Futures.transformAsync(chain, AsyncFunctionAdapter(initFunction, 22), CameraExecutors.directExecutor())
                    val callback = InitCallback(11, i_, self)
                    val executor: DirectExecutor = CameraExecutors.directExecutor()
                    // The chain's outcome reaches the completer only through InitCallback, which
                    // is registered on the direct executor.
                    initChain.addListener(CallbackListener(0, initChain, callback), executor)
                }
                "ProcessCameraProvider-initializeCameraX"
            }
            10 -> {
                val self = target as CaptureControl
                val captures = argument as ArrayList<Any?>
                val callback = CaptureResultCallback(i_, self)
                // The callback joins the shared list before it is registered with the control, so
                // the list already holds it when results start arriving.
                captures.add(callback)
                self.addCaptureCallback(CameraExecutors.directExecutor(), callback)
                "waitForCaptureResult"
            }
            else -> {
                val self = target as TextureViewImpl
                val surface = argument as Surface
                Logger.debug("TextureViewImpl", "Surface set on Preview.")
                // The surface request's result is routed into the completer through
                // CompleterConsumer on the direct executor.
                self.surfaceRequest.provideSurface(surface, CameraExecutors.directExecutor(), CompleterConsumer(i_, 3))
                "provideSurface[request=${self.surfaceRequest} surface=$surface]"
            }
        }
    }

    /**
     * Loads up to loadBatchSize events for the queue's priority, fills the rest of the batch from
     * other priorities, then attaches each event's stored metadata.
     */
    override fun applyTo(dbObj: Any?): Any? {
        val self = target as SQLiteEventStore
        val queue = argument as TransportContext
        val db = dbObj as SQLiteDatabase

        val config = self.config
        val result = self.loadEvents(db, queue, config.loadBatchSize)

        // Fill the rest of the batch with events of the other priorities
        for (p in Priority.values()) {
            if (p != queue.priority) {
                // For example, a batch size of 10 with 7 events loaded leaves 3 for the next
                // priority; once the batch is full the loop stops.
                val numRemaining = config.loadBatchSize - result.size
                if (numRemaining <= 0) {
                    break
                }
                result.addAll(self.loadEvents(db, queue.withPriority(p), numRemaining))
            }
        }
        val metadataForRequests = HashMap<Long, MutableSet<Metadata>>()
        // Builds a clause such as event_id IN (1,2,3), with commas only between ids; an empty
        // batch produces IN ().
        val queryStringBuilder = StringBuilder("event_id IN (")
        for (i in 0 until result.size) {
            queryStringBuilder.append((result[i] as PersistedEvent).id)
            if (i < result.size - 1) {
                queryStringBuilder.append(',')
            }
        }
        queryStringBuilder.append(')')

        val cursor = db.query("event_metadata", arrayOf("event_id", "name", "value"), queryStringBuilder.toString(), null, null, null, null)
        try {
            while (cursor.moveToNext()) {
                val eventId = cursor.getLong(0)
                // Groups metadata rows by event id, so several rows for one event end up in the
                // same set.
                metadataForRequests.getOrPut(eventId) { HashSet() }.add(Metadata(cursor.getString(1), cursor.getString(2)))
            }
        } finally {
            cursor.close()
        }

        val resultIter = result.listIterator()
        while (resultIter.hasNext()) {
            val req = resultIter.next() as PersistedEvent
            // Events with no metadata rows stay in the list unchanged.
            val metadataForThisRequest = metadataForRequests[req.id] ?: continue
            val metadataBuilder = req.event.toBuilder()
            for (metadata in metadataForThisRequest) {
                metadataBuilder.addMetadata(metadata.key, metadata.value)
            }
            // Replacing through the iterator keeps the list's order and size while swapping in a
            // rebuilt event that carries its metadata.
            resultIter.set(PersistedEvent(req.id, req.context, metadataBuilder.build()))
        }
        // Returns the same list that loadEvents produced, now including the extra priorities and
        // the metadata.
        return result
    }
}
