package app.dispatch

import app.anim.EffectInfo
import app.callbacks2.RoomStatement
import app.capture.WorkerTracker
import app.concurrent.FutureCallback
import app.concurrent.ResultCallback
import app.emoji.EmojiLoaderTask
import app.emoji.FontCallbackAdapter
import app.emoji.FontProviderImpl
import app.emoji.FontRequestWorker
import app.executor.CampgroundUiEvent
import app.executor.ExecutorCore
import app.logging.Logs
import app.map.CursorColumns
import app.map.ReviewRatingJob
import app.messaging.MessageDispatcher
import app.preview.SurfaceRequestHandler
import app.queue.QueueController
import app.reservation.ui.CampgroundViewModelState
import app.reservation.ui.WorkRequestItem
import app.reservation.ui.WorkScheduler
import app.reservation.ui.WorkerConfig
import app.routing.ActivityRouter
import app.runtime.TaggedHolder
import app.surface.CursorRowMapper
import app.surface.ExecutorListener
import app.surface.LiveDataEntry
import app.tasks.ResultHandle
import app.ui2.DatabaseTransactions
import app.ui2.EmojiFontProvider
import app.ui2.Logger2
import app.ui2.Repository
import app.ui2.WorkCancellationKt
import app.ui2.WorkSpecMapper
import app.webview2.PdfDownloadBridge
import app.webview2.SaveStatus
import app.workstore.RuntimeHolder
import app.workstore.WorkInfoEntry
import websocket.MessageCallback
import websocket.MessageListener
import androidx.fragment.app.e_2
import androidx.fragment.app.i_2
import androidx.lifecycle.F_2
import androidx.lifecycle.H_2
import androidx.work.impl.WorkDatabase
import com.mapbox.common.LifecycleMonitorAndroid
import com.mapbox.common.LifecycleMonitoringState
import android.app.Activity
import android.content.Intent
import android.util.ArrayMap
import android.util.Base64
import android.util.Log
import android.util.Size
import android.view.View
import android.widget.Toast
import java.math.BigInteger
import java.security.MessageDigest
import java.util.Collections
import java.util.HashSet
import java.util.UUID
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.n_2

/** Runs one of several small tasks, chosen by [kind], on the three objects it was given. */
class TaskRunner(
    val owner: Any?,
    val value: Any?,
    val extra: Any?,
    val kind: Int
) : Runnable {

    constructor(executor: ExecutorCore, job: ReviewRatingJob, callback: ResultCallback) : this(executor, job, callback, 9) {
        val emptyMap: Map<Any, Any> = Collections.emptyMap()
    }

    constructor(controller: QueueController, job: ReviewRatingJob, callback: ResultCallback) : this(controller, job, callback, 11) {
        val emptyMap: Map<Any, Any> = Collections.emptyMap()
    }

    constructor(flag: AtomicBoolean, callback: ResultCallback, body: Function0<*>) : this(flag, callback, body as n_2, 4)

    override fun run() {
        when (kind) {
            0 -> {
                val monitor = owner as CoroutineLambda
                val event = value as CampgroundNavigationEvent?
                val request = extra as TaggedHolder?
                Log.d("RequestMonitor", "RequestListener $event done $monitor")
                (monitor.requests as MutableList<Any?>).remove(request)
            }
            1 -> {
                val callback = owner as EmojiLoaderTask
                val loader = value as Repository
                val executor = extra as ThreadPoolExecutor
                // Any failure, including a missing provider, is reported to the loader and shuts
                // the executor down. On success the executor stays running for the load.
                try {
                    val fontsContractCompat = EmojiFontProvider.findProvider(callback.context) ?: run {
                        throw RuntimeException("EmojiCompat font provider not available on this device.")
                    }
                    val worker = fontsContractCompat.metadataLoader as FontRequestWorker
                    // The executor is assigned under the worker's lock.
                    synchronized(worker.lock) {
                        worker.executor = executor
                    }
                    (fontsContractCompat.metadataLoader as FontProviderImpl).load(FontCallbackAdapter(loader, executor))
                } catch (t: Throwable) {
                    loader.onError(t)
                    executor.shutdown()
                }
            }
            2 -> {
                val owner = owner as RuntimeHolder
                val event: F_2 = owner.liveData as H_2
                val event2 = value as LiveDataEntry?
                val callback = extra as LiveDataEntry?

                event2?.let { event.i(it) }
                // The entry goes to i only when non-null. f is called with callback even when it
                // is null.
                event.f(callback)
            }
            // Kinds 3 and 4 behave the same. The Function0 constructor uses 4.
            3 -> getAndRun()
            4 -> getAndRun()
            5 -> {
                val scheduler = owner as WorkScheduler
                val callback = value as FutureCallback
                val workerConfig = extra as WorkerConfig

                // An interrupted wait or a failed future counts as a request to reschedule, so
                // listeners still get a result. Any other exception from get() propagates and no
                // listener is called.
                val needsReschedule: Boolean = try {
                    callback.future.get() as Boolean
                } catch (e: InterruptedException) {
                    true
                } catch (e: ExecutionException) {
                    true
                }

                // Lookup, removal and listener calls share one lock, so other holders of
                // scheduler.lock cannot run between them.
                synchronized(scheduler.lock) {
                    val workSpec = WorkSpecMapper.map(workerConfig.spec)
                    val workSpecId = workSpec.id

                    val runningWorker = scheduler.findWorker(workSpecId)
                    // The identity check removes the entry only if it still belongs to this
                    // worker. A newer worker registered under the same id stays in place.
                    if (runningWorker === workerConfig) {
                        scheduler.removeWorker(workSpecId)
                    }
                    Logs.get().debug(WorkScheduler.TAG, "${WorkScheduler::class.java.simpleName} $workSpecId executed; reschedule = $needsReschedule")
                    for (listener in scheduler.listeners) {
                        listener.onExecuted(workSpec, needsReschedule)
                    }
                }
            }
            6 -> {
                val msg = owner as WorkInfoEntry
                val wi = value as WorkRequestItem?
                val ds = extra as MessageDispatcher?
                (msg.scheduler as WorkScheduler).startWork(wi, ds)
            }
            7 -> {
                val dispatcher = owner as MessageDispatcher
                val text = value as String?
                val callback = extra as MessageCallback
                // finish runs whether onMessage returns or throws. Throwables that are not
                // Exception skip onError but still reach finish.
                try {
                    (dispatcher.handler as MessageListener).onMessage(text, callback)
                } catch (e: Exception) {
                    dispatcher.onError(e)
                } finally {
                    callback.finish()
                }
            }
            8 -> {
                val core = owner as ExecutorCore
                val first = value as Runnable
                val second = extra as Runnable
                // Exactly one of the two runnables runs, chosen by the enabled flag at this
                // moment.
                if (core.enabled) first.run() else second.run()
            }
            9 -> {
                val base = owner as ExecutorCore
                val job = value as ReviewRatingJob?
                val emptyMap: Map<Any, Any> = Collections.emptyMap()
                val callback = extra as ResultCallback
                // Success completes the callback with null. Only RuntimeException is forwarded;
                // other throwables leave run and the callback stays unset.
                try {
                    base.delegate.process(job)
                    callback.set(null)
                } catch (e: RuntimeException) {
                    callback.setException(e)
                }
            }
            10 -> {
                val event = owner as MessageDispatcher
                val msg = value as CampgroundUiEvent?
                val extra = extra as Map.Entry<*, *>?
                event.deliver(msg, extra)
            }
            11 -> {
                val base = owner as QueueController
                val job = value as ReviewRatingJob?
                val emptyMap: Map<Any, Any> = Collections.emptyMap()
                val callback = extra as ResultCallback
                try {
                    base.delegate.process(job)
                    callback.set(null)
                } catch (e: RuntimeException) {
                    callback.setException(e)
                }
            }
            12 -> {
                val core = owner as QueueController
                val first = value as Runnable
                val second = extra as Runnable
                if (core.enabled) first.run() else second.run()
            }
            13 -> {
                val db = owner as WorkDatabase
                val name = value as String?
                val processor = extra as CampgroundViewModelState?
                val workSpecQueries = db.B()
                // Ids of unfinished work specs enqueued under the given unique name
                val statement = RoomStatement.acquire(1,
                        "SELECT id FROM workspec WHERE state NOT IN (2, 3, 5) AND id IN (SELECT work_spec_id FROM workname WHERE name=?)")
                // The query has one placeholder, matching the count passed to acquire.
                statement.bindString(1, name)
                val database = workSpecQueries.database
                database.assertReady()
                val cursor = DatabaseTransactions.query(database, statement, false)
                // All ids are read, then the cursor is closed and the statement released, before
                // any chain is cancelled. The finally block frees both even if reading throws.
                val ids = try {
                    val list = ArrayList<String>(cursor.count)
                    while (cursor.moveToNext()) {
                        list.add(cursor.getString(0))
                    }
                    list
                } finally {
                    cursor.close()
                    statement.release()
                }
                for (wsid in ids) {
                    WorkCancellationKt.cancelWorkChain(processor, wsid)
                }
            }
            14 -> {
                val renderer = owner as SurfaceRequestHandler
                val surfaceReq = value as CursorColumns
                val callback = extra as CursorRowMapper?
                val outputSurface = renderer.surfaceState

                outputSurface.reset()

                // An invalidated state consumes this request. The flag is cleared, the request is
                // cancelled and its completion resolved with null.
                if (outputSurface.invalidated) {
                    outputSurface.invalidated = false

                    surfaceReq.cancel()
                    surfaceReq.completion.set(null)
                    return
                }

                outputSurface.request = surfaceReq
                outputSurface.listener = callback
                val size: Size = surfaceReq.resolution
                outputSurface.targetSize = size
                // Clearing drawn makes tryDraw treat this request as not yet drawn.
                outputSurface.drawn = false

                // If drawing fails, the holder is fixed to the requested resolution, for example
                // 1280x720, and drawing waits for a new surface.
                if (!outputSurface.tryDraw()) {
                    Logger2.debug("SurfaceViewImpl", "Wait for new Surface creation.")
                    outputSurface.owner.surfaceView.holder.setFixedSize(size.width, size.height)
                }
            }
            15 -> {
                val priority = owner as ActivityRouter
                val pendingIntent = value as Intent?
                val completer = extra as ResultHandle
                // complete(null) runs even when handle throws, and the exception then propagates.
                try {
                    priority.handle(pendingIntent)
                } finally {
                    completer.complete(null)
                }
            }
            16 -> {
                val atom = owner as i_2
                val view = value as View?
                val controller: EffectInfo = extra as e_2

                // The view transition ends before the controller completes.
                atom.a.endViewTransition(view)
                controller.complete()
            }
            17 -> {
                val entry = owner as Map.Entry<*, *>?
                val mode = value as LifecycleMonitoringState?
                val id = extra as String?
                LifecycleMonitorAndroid.c(entry, mode, id)
            }
            18 -> {
                val tracker = owner as WorkerTracker
                val executor = value as Executor?
                val callback = extra as ExecutorListener?
                val registry = tracker.callbacks
                (registry.listeners as HashSet<Any?>).add(callback)
                (registry.executors as ArrayMap<Any?, Any?>).put(callback, executor)
            }
            else -> {
                val dataUrl = owner as String
                val event    = value as PdfDownloadBridge
                val context  = extra as Activity
                try {
                    val bytes  = Base64.decode(dataUrl.substringAfter(",", dataUrl), Base64.DEFAULT)

                    val digest = MessageDigest.getInstance("MD5")
                    // The signum 1 makes the digest positive. toString(16) drops leading zeros, so
                    // a digest starting with byte 0x0a gives a hash starting "a". lastHash is set
                    // here from strings built the same way.
                    val hash   = BigInteger(1, digest.digest(bytes)).toString(16)

                    if (hash == event.lastHash) {
                        // The toast appears only once per repeat run, while status is not yet
                        // ReadySaved.
                        if (event.status != SaveStatus.ReadySaved) {
                            event.status = SaveStatus.ReadySaved
                            Toast.makeText(context, "PDF is already saved in Downloads",
                                    Toast.LENGTH_LONG).show()
                        }
                    } else {
                        // Status and lastHash are set before saving, so the same data arriving
                        // again during the save takes the already-saved branch.
                        event.status = SaveStatus.Saving
                        event.lastHash = hash
                        PdfDownloadBridge.saveToDownloads(context, bytes, "file_${UUID.randomUUID()}.pdf")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    private fun getAndRun() {
        val first = this.owner as AtomicBoolean
        val callback = this.value as ResultCallback
        // The body runs only while the flag is false. Otherwise the callback is never completed by
        // this runner.
        if (!first.get()) {
            try {
                val body = this.extra as Function0<*>
                callback.set(body())
            } catch (e: Throwable) {
                callback.setException(e)
            }
        }
    }
}
