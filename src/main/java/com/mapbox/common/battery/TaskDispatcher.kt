/*
 * Runs one action, picked by taskId, on two untyped arguments that run() casts to whatever types
 * that case expects. A first and second value that do not match the id fail with a
 * ClassCastException. The cases include forwarding observer callbacks and running a Runnable with
 * cleanup in finally. They also fill a one-time deferred value or queue values, set thread
 * priority and StrictMode before running work, and complete futures from a Callable. Others
 * deliver auth success, manage capture callbacks and actions, release surfaces, and query or
 * deactivate tracked use cases.
 */
package com.mapbox.common.battery

import cameraimpl.CaptureEvent
import cameraimpl.CaptureListener
import cameraimpl.ComposeScreenHelper
import cameraimpl.UseCaseEntry
import futures.ResultCallback
import utils.SerialExecutor
import session.CaptureSession
import helpers.ExecutorProvider
import helpers.FutureAdapter
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.mapbox.bindgen.Expected
import com.mapbox.common.BatteryMonitorObserver
import com.mapbox.common.MovementInfo
import com.mapbox.common.MovementModeObserver
import com.mapbox.common.movement.AndroidMovementMonitor
import com.mapbox.maps.renderer.RendererError
import com.mapbox.maps.renderer.RendererSetupErrorListener
import com.mapbox.maps.renderer.egl.EGLCore
import android.app.job.JobParameters
import android.os.Process
import android.os.StrictMode
import android.text.SpannableString
import android.util.ArrayMap
import android.view.MenuItem
import android.view.Surface
import android.graphics.SurfaceTexture
import android.hardware.camera2.TotalCaptureResult
import tasks.TaskGuard
import components.DeferredValue
import components.PendingQueue
import providers.Value
import threading.Completion
import threading.ThreadConfig
import holders.Holder
import timeouts.TimeoutLambda
import auth.AuthCallbacks
import auth.AuthHost
import auth.AuthResult
import auth.AuthState
import bridge.Bridge
import capture.CaptureAction
import capture.CaptureController
import capture.UseCaseController
import futureutil.FutureUtils
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.LinkedList
import java.util.concurrent.Callable

// Runs one of several small tasks, chosen by taskId, on the two given objects.
class TaskDispatcher(val taskId: Int, val first: Any?, val second: Any?
) : Runnable {
    /**
     * Casts to generic types are unchecked at runtime, so a wrong element type only fails later,
     * when an element is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Ids 0 to 19 have their own cases; any other value, including a negative one, runs the
        // else branch.
        when (taskId) {
            0 -> {
                AndroidBatteryMonitor.a(first as BatteryMonitorObserver, second as Expected<BatteryMonitorError, BatteryInfo>)
            }
            1 -> {
                AndroidMovementMonitor.a((first as MovementModeObserver), second as MovementInfo)
            }
            2 -> {
                EGLCore.a((first as HashSet<MapboxRendererStateObserver>), (second as RendererError))
            }
            // The list is cast as nullable, so a null first argument passes through to EGLCore.b
            // instead of failing the cast.
            3 -> {
                EGLCore.b((first as LinkedList<RendererSetupErrorObserver>?), (second as RendererSetupErrorListener))
            }
            4 -> {
                val runnable = first as Runnable
                val executor = second as SerialExecutor
                // The finally block calls scheduleNext even when the runnable throws, so the
                // serial executor still moves on; the exception then propagates.
                try {
                    runnable.run()
                } finally {
                    executor.scheduleNext()
                }
            }
            5 -> {
                val guard = first as TaskGuard
                val runnable = second as Runnable
                // guard.finish runs whether the runnable returns or throws.
                try {
                    runnable.run()
                } finally {
                    guard.finish()
                }
            }
            6 -> {
                // A null MenuItem is allowed, and the title is then not set.
                val menuItem = first as MenuItem?
                val title = second as SpannableString
                menuItem?.title = title
            }
            // Passing false to jobFinished tells the job scheduler not to reschedule this job.
            7 -> {
                (first as JobInfoSchedulerService).jobFinished((second as JobParameters), false)
            }
            8 -> {
                val provider = first as DeferredValue<Any?>
                val value = second as Value<Any?>
                // The provider holds DeferredValue.EMPTY until its first value arrives, so a
                // second call throws.
                if (provider.delegate !== DeferredValue.EMPTY) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                // The waiting handler is read and cleared, and the delegate set, in one step under
                // the provider's lock; handle is then called outside the lock.
                val handler = synchronized(provider) {
                    val pendingHandler = provider.handler
                    provider.handler = null
                    provider.delegate = value
                    pendingHandler
                }
                handler.handle(value)
            }
            9 -> {
                val queue = first as PendingQueue<Any?>
                val value = second as Value<Any?>
                // While resolved is null, values are kept in pending; once resolved exists, each
                // value is read at once with get() and added to it.
                synchronized(queue) {
                    if (queue.resolved == null) {
                        queue.pending.add(value)
                    } else {
                        queue.resolved.add(value.get())
                    }
                }
            }
            10 -> {
                val config = first as ThreadConfig
                val runnable = second as Runnable
                // Priority and policy are applied to the current thread before the runnable runs
                // and stay set after it returns; a null policy leaves the current one.
                Process.setThreadPriority(config.priority)
                val policy = config.threadPolicy
                if (policy != null) {
                    StrictMode.setThreadPolicy(policy)
                }
                runnable.run()
            }
            11 -> {
                val callable = first as Callable<*>
                // The Completion is not passed directly but sits in the Holder's value.
                val completion = (second as Holder).value as Completion<Any?>
                try {
                    // The call's result, or any Exception it throws, completes the Completion; a
                    // thrown Error is not caught and propagates.
                    completion.set(callable.call())
                } catch (e: Exception) {
                    completion.setException(e)
                }
            }
            12 -> {
                val host = first as AuthHost
                val result = second as AuthResult?
                val state: AuthState = host.authState
                // The callbacks object is created on first use and kept in the auth state for
                // later calls.
                if (state.callback == null) {
                    state.callback = AuthCallbacks()
                }
                state.callback.onAuthenticationSucceeded(result)
            }
            13 -> {
                (first as Bridge).setFlag((second as String), false)
            }
            14 -> {
                val controller = first as CaptureController
                val listener = second as CaptureListener
                // The listener is removed from both the callback set and the executor map, so no
                // executor is left behind for it; an absent listener changes nothing.
                val registry = controller.callbackRegistry
                (registry.callbacks as HashSet<Any?>).remove(listener)
                (registry.callbackExecutors as ArrayMap<Any?, Any?>).remove(listener)
            }
            15 -> {
                val controller = first as CaptureController
                val completer = second as ResultCallback<Any?>
                // The session id is read now and passed to TimeoutLambda; propagate then ties that
                // future's outcome to the completer on a direct executor.
                val sessionId = controller.currentSessionId()
                FutureUtils.propagate(
                    true,
                    FutureAdapter.getFuture(TimeoutLambda(controller, sessionId)),
                    completer,
                    ExecutorProvider.directExecutor()
                )
            }
            16 -> {
                val session = first as CaptureSession
                val result = second as TotalCaptureResult?
                val completed = HashSet<CaptureAction>()
                val actions = session.actions as HashSet<CaptureAction>
                // Each action whose onResult returns true is collected and removed after the loop,
                // because removing from the HashSet while iterating it would throw
                // ConcurrentModificationException; the other actions stay for later results.
                for (action in actions) {
                    if (action.onResult(result)) {
                        completed.add(action)
                    }
                }
                if (!completed.isEmpty()) {
                    actions.removeAll(completed)
                }
            }
            17 -> {
                (first as ComposeScreenHelper).accept((second as CaptureEvent))
            }
            // The Surface is released before the SurfaceTexture it was built on.
            18 -> {
                (first as Surface).release()
                (second as SurfaceTexture).release()
            }
            19 -> {
                val controller = first as UseCaseController
                val completer = second as ResultCallback<Boolean>
                val useCase = controller.trackedUseCase
                // With no tracked use case, the answer is false; otherwise it is the attach state
                // for that use case's id.
                if (useCase == null) {
                    completer.set(false)
                } else {
                    val useCaseId = UseCaseController.idFor(useCase)
                    completer.set(controller.attachState.isAttached(useCaseId))
                }
            }
            else -> {
                val controller = first as UseCaseController
                val useCaseId = second as String
                controller.log("Use case $useCaseId INACTIVE", null)
                val useCases = controller.attachState.useCases as LinkedHashMap<String, UseCaseEntry>
                // An unknown id changes no entry, but the session config is still updated below.
                if (useCases.containsKey(useCaseId)) {
                    val entry = useCases[useCaseId] as UseCaseEntry
                    entry.active = false
                    // An inactive entry is removed only if it is also not attached; an attached
                    // entry stays with active set to false.
                    if (!entry.attached) {
                        useCases.remove(useCaseId)
                    }
                }
                controller.updateSessionConfig()
            }
        }
    }


}
