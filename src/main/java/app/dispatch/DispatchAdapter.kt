package app.dispatch

import activityresult.ActivityOutcome
import activityresult.ResultCallback
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.lifecycleScope
import app.actions.DialogActionListener
import app.reservation.ui2.ReservationViewModel
import app.reservation.ui2.SyncReservationsContinuation
import app.sqlite.FrameworkOpenHelper
import camera.CameraFrame
import camera.FrameAnalyzer
import camera.ImageQueue
import collectionutils.ListOps
import com.seltalor.r1smobile.activities.account.reservation.camping.ReservationCampingDetailComposeActivity
import com.seltalor.r1smobile.activities.camping.campsite.CampsiteFragment
import com.seltalor.r1smobile.activities.pass.ActivityPassFragment
import com.seltalor.r1smobile.activities.permit.detail.PermitDetailsFragment
import com.seltalor.r1smobile.activities.permit.tree.LorroVioDetailsFragment
import com.seltalor.r1smobile.activities.permit.tree.LorroVioLandingFragment
import com.seltalor.r1smobile.activities.permit.tree.search.SearchLorroVioActivity
import com.seltalor.r1smobile.utilities.QrCodeAnalyzer
import config.HelperConfiguration
import coroutines.CoroutineLaunch
import coroutines.DeferredValue
import coroutines.JobBase
import database.OpenHelperCallback
import db.sqlite.OpenHelper
import db.sqlite.OpenHelperFactory
import detailscreen.RefreshableDetailFragment
import dialog.DialogBuilder
import entries.RegistryEntry
import futures.Completer
import futures.FutureResolver
import imagereader.ImageAvailableListener
import imagereader.ImageReaderHandle
import imagewriter.ImageWriterForwarder
import java.io.IOException
import java.util.concurrent.ScheduledFuture
import lambdas.CampsiteRefreshLambda
import lambdas.CompleterLambda
import lambdas.MappingLambda
import listscreen.RefreshableListFragment
import logging.LogGuard
import logging.Logger
import mapped.MappedResult
import mappedvalue.MappedValue
import mapping.ValueMapper
import messaging.BroadcastFinisher
import messaging.PendingBroadcast
import preview.TextureFrameWaiter
import refresh.RefreshListener
import registry.ListenerRegistry
import searchscreen.RefreshableSearchFragment
import statusmodel.StatusFilter
import statusscreen.StatusFragment
import statusscreen.StatusViewModel
import surface.SettableSurface
import surface.SurfaceOutputHandle
import tasks.PendingTask
import tasks.TaskCompleteListener
import tasks.TaskContinuation
import transform.ResultMapper

// Shared callback object: [kind] selects which behaviour runs for the wrapped [target].
class DispatchAdapter(@JvmField val target: Any?, @JvmField val kind: Int) :
    FutureResolver,
    ResultMapper,
    FrameAnalyzer,
    ImageAvailableListener,
    OpenHelperFactory,
    ResultCallback,
    ValueMapper,
    RefreshListener,
    TaskContinuation,
    TaskCompleteListener {

    fun registerEntry() {
        val entry = target as RegistryEntry
        // The read-modify-write of the shared list is done under the registry lock so concurrent
        // registrations cannot drop an entry.
        synchronized(ListenerRegistry.lock) {
            ListenerRegistry.entries = ListOps.plusElement(ListenerRegistry.entries as Iterable<*>, entry)
        }
    }

    override fun analyze(frame: CameraFrame) {
        (target as QrCodeAnalyzer).analyze(frame)
    }

    override fun apply(o: Any?): MappedResult {
        return (target as MappingLambda).invoke(o) as MappedResult
    }

    override fun onRefresh() {
        when (kind) {
            1 -> {
                (target as RefreshableListFragment).viewModel().reload(false)
                return
            }
            2 -> {
                val fragment = target as ActivityPassFragment
                fragment.reloadPass()
                return
            }
            7 -> {
                (target as RefreshableDetailFragment).viewModel().reload(false)
                return
            }
            9 -> {
                (target as RefreshableSearchFragment).viewModel().reload(false)
                return
            }
            10 -> {
                val fragment = target as CampsiteFragment
                // The refresh indicator is shown before the coroutine starts, so it is visible
                // while the reload runs.
                fragment.binding().content.swipeRefresh.setRefreshing(true)
                CoroutineLaunch.launchDefault(fragment.lifecycleScope, null, 0, CampsiteRefreshLambda(fragment, false, null, 1), 3)
                return
            }
            16 -> {
                val fragment = target as PermitDetailsFragment
                fragment.reloadPermit()
                return
            }
            17 -> {
                val fragment = target as LorroVioDetailsFragment
                fragment.reloadPermit()
                return
            }
            18 -> {
                val fragment = target as LorroVioLandingFragment
                fragment.reloadPermits()
                return
            }
            19 -> {
                val viewModel = (target as StatusFragment).viewModel()
                val current = viewModel.statusFilter
                val expired = StatusFilter.Expired
                // Both branches clear the filter first. An Expired filter reloads Expired items,
                // and any other filter reloads Active ones.
                if (current == expired) {
                    viewModel.statusFilter = StatusFilter.None
                    StatusViewModel.loadWithDefaults(viewModel, expired, 2)
                } else {
                    viewModel.statusFilter = StatusFilter.None
                    StatusViewModel.loadWithDefaults(viewModel, StatusFilter.Active, 2)
                }
                return
            }
            else -> {
                val activity = target as SearchLorroVioActivity
                activity.refreshResults()
                return
            }
        }
    }

    override fun onResult(result: Any?) {
        val activity = target as ReservationCampingDetailComposeActivity
        val outcome = result as ActivityOutcome
        // Only a result code of -1 reloads and syncs; any other outcome leaves the screen
        // unchanged.
        if (outcome.resultCode == -1) {
            val stringExtra = activity.intent.getStringExtra("reservationId")
            // A missing "reservationId" extra becomes an empty string rather than null.
            val s = stringExtra ?: ""
            (activity.viewModelLazy.value as ReservationViewModel).loadReservation(s, false)
            CoroutineLaunch.launchDefault(activity.lifecycleScope, null, 0, SyncReservationsContinuation(2, null), 3)
            DialogBuilder(activity, 2132017154).setTitle(activity.getString(2131952935)).setMessage(activity.getString(2131952934))
                .setPositiveButton(activity.getString(2131952468), DialogActionListener(activity, 4)).create().show()
        }
    }

    override fun create(configuration: HelperConfiguration): OpenHelper {
        val context = target as Context
        val name = configuration.name as String?
        val callback = configuration.callback as OpenHelperCallback
        // A null or empty database name is rejected before any helper is built.
        if (name == null || name.length == 0) {
            throw IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.")
        }
        return FrameworkOpenHelper(context, name, callback, true, true)
    }

    override fun onImageAvailable(reader: ImageReaderHandle) {
        when (kind) {
            5 -> {
                val queue = target as ImageQueue
                // The pending count is raised under the queue's lock before the reader is
                // processed.
                synchronized(queue.lock) {
                    queue.pendingCount++
                }
                queue.processReader(reader)
                return
            }
            6 -> {
                try {
                    // Any image acquired here is closed at once. An IllegalStateException from the
                    // reader is swallowed, so this listener never throws.
                    val closeable = reader.acquireLatestImage()
                    if (closeable != null) {
                        LogGuard.ensure()
                        Logger.debug(
                            "CaptureNode",
                            "Discarding ImageProxy which was inadvertently acquired: " + closeable
                        )
                        closeable.close()
                    }
                } catch (e: IllegalStateException) {
                    // ignored
                }
                return
            }
            else -> {
                val forwarder = target as ImageWriterForwarder
                // The closed check and the queueing share the forwarder's lock, so no image is
                // queued once the forwarder is marked closed.
                synchronized(forwarder.lock) {
                    if (!forwarder.closed) {
                        val frame = reader.acquireNextImage()
                        if (frame != null) {
                            val image = frame.toImage()
                            if (image != null) {
                                if (forwarder.overrideTimestamp) {
                                    val timestamp = forwarder.timestamp
                                    // A stored timestamp of -1 means no override, so the image
                                    // keeps its own timestamp.
                                    if (timestamp != -1L) {
                                        image.setTimestamp(timestamp)
                                    }
                                }
                                forwarder.writer.queueInputImage(image)
                            }
                        }
                    }
                }
                return
            }
        }
    }

    @Throws(IOException::class)
    override fun then(task: PendingTask): Any? {
        // The keys are checked in a fixed order: a registration id wins over "unregistered", and
        // both win over "error". A null bundle and a bundle with none of these keys both end as
        // SERVICE_NOT_AVAILABLE.
        val result = task.getResult(IOException::class.java) as Bundle?
        if (result == null) {
            throw IOException("SERVICE_NOT_AVAILABLE")
        }
        val string = result.getString("registration_id")
        if (string != null) {
            return string
        }
        val string1 = result.getString("unregistered")
        if (string1 != null) {
            return string1
        }
        val string2 = result.getString("error")
        // The error code "RST" is reported as INSTANCE_ID_RESET rather than passed through
        // verbatim.
        if ("RST" == string2) {
            throw IOException("INSTANCE_ID_RESET")
        }
        if (string2 != null) {
            throw IOException(string2)
        }
        // The fresh Throwable adds a stack trace to the warning; nothing is thrown from it.
        Log.w("FirebaseMessaging", "Unexpected response: " + result, Throwable())
        throw IOException("SERVICE_NOT_AVAILABLE")
    }

    override fun onComplete(task: PendingTask) {
        when (kind) {
            26 -> {
                BroadcastFinisher.finish(target as Intent)
                return
            }
            27 -> {
                (target as PendingBroadcast).completion.complete(null)
                return
            }
            else -> {
                (target as ScheduledFuture<*>).cancel(false)
                return
            }
        }
    }

    /**
     * The returned string only labels the future. The completer is stored on the target, or on
     * completion for a deferred job, so it can be resolved later.
     */
    override fun attachCompleter(completer: Completer): Any? {
        when (kind) {
            0 -> {
                val listener = target as RequestCompleteListener
                listener.completer = completer
                return "RequestCompleteListener[" + listener + "]"
            }
            12 -> {
                val surface = target as SettableSurface
                surface.completer = completer
                return "SettableFuture hashCode: " + surface.hashCode()
            }
            13 -> {
                (target as SurfaceOutputHandle).closeCompleter = completer
                return "SurfaceOutputImpl close future complete"
            }
            24 -> {
                (target as TextureFrameWaiter).nextFrameCompleter.set(completer)
                return "textureViewImpl_waitForNextFrame"
            }
            else -> {
                val job: JobBase = target as DeferredValue
                // The completer is settled when the job completes, whether it succeeds, fails or
                // is cancelled.
                job.onCompletion(CompleterLambda(25, completer, job))
                return "Deferred.asListenableFuture"
            }
        }
    }

    override fun map(o: Any?): Any? {
        // This matches apply except for the result type. A lambda result that is not a MappedValue
        // throws ClassCastException.
        return (target as MappingLambda).invoke(o) as MappedValue
    }
}
