/*
 * Serves several unrelated callback roles, selected by which method is called. target holds a
 * different object for each role, and each method casts it to the type it needs, so an instance
 * must be built with the matching target. The roles cover camera zoom bounds and dynamic range
 * profiles, cleanup after a camera session fails, latch counting, text selection handle state,
 * balancing a stack of ByteString pieces, and handling crashes and sending cached reports.
 */
package app.layout.flex;

import app.auth.ui2.TextStyleSpec;

import app.compat.ShowRatesEvent;

import app.zentenix.GroupHost;
import app.compose.SelectionMode;

import app.crash.CrashController;
import app.crash.TaskAwaiter;
import app.crash.UncaughtExceptionTask;
import app.crash.worker.SerialWorker;

import app.dynamicrange.DynamicRangeDefaults;
import app.dynamicrange.ProfilesAdapter;

import app.futures.ResultCallback;

import app.input.CardNumberField;

import app.map.CellState;

import app.venue.ui.RefreshListener;

import app.settings.AppSettings;
import app.settings.StoreWrapper;

import app.startup.StartupState;

import app.support.CameraSession;
import app.support.ResultWrapper;

import app.surface.SurfaceHandle;

import app.taskutil.TaskFactory;

import app.tasks.CompletableTask;
import app.tasks.CompletionListener;
import app.tasks.SuccessHandler;

import app.textrange.TextRangeUtil;

import app.ui2.Checks;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.DynamicRangeProfiles;
import android.os.Build;
import android.util.Log;

import com.google.crypto.tink.internal.s_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Stack;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.reflect.jvm.internal.impl.protobuf.ByteString;
import kotlin.reflect.jvm.internal.impl.protobuf.i_2;

public final class SharedCallbacks implements CompletionListener, ResultWrapper, ResultCallback, SuccessHandler {
    /**
     * Shared by every role; calling a method whose role does not match the target fails with
     * ClassCastException.
     */
    public Object target;

    public SharedCallbacks() {
    }

    public SharedCallbacks(Object obj) {
        this.target = obj;
    }

    /**
     * An argument of 10 creates an AtomicInteger counter starting at 0; any other value creates
     * the empty Stack used by append.
     */
    public SharedCallbacks(int i) {
        switch (i) {
            case 10:
                this.target = new AtomicInteger(0);
                return;
            default:
                this.target = new Stack<>();
                return;
        }
    }

    public static SharedCallbacks fromCharacteristics(ShowRatesEvent cameraCharacteristicsCompat) {
        // Profiles are read only on API 33 or higher. Below that level, or when the characteristic
        // is absent, DynamicRangeDefaults.DEFAULT is returned.
        if (Build.VERSION.SDK_INT >= 33) {
            DynamicRangeProfiles dynamicRangeProfiles = (DynamicRangeProfiles) cameraCharacteristicsCompat.get(CameraCharacteristics.REQUEST_AVAILABLE_DYNAMIC_RANGE_PROFILES);
            if (dynamicRangeProfiles != null) {
                Checks.checkState("DynamicRangeProfiles can only be converted to DynamicRangesCompat on API 33 or higher.",
                        Build.VERSION.SDK_INT >= 33);
                return new SharedCallbacks(new ProfilesAdapter(dynamicRangeProfiles));
            }
            return DynamicRangeDefaults.DEFAULT;
        }
        return DynamicRangeDefaults.DEFAULT;
    }

    @Override
    public final float getMinZoom() {
        return 1.0f;
    }

    @Override
    public final float getMaxZoom() {
        // Zoom is never reported below 1: a missing value gives 1.0, a value of 0.5 is raised to
        // 1.0, and 4.0 is returned as is.
        Float f = (Float) ((ShowRatesEvent) this.target).get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
        if (f == null) {
            return 1.0f;
        }
        if (f.floatValue() < 1.0f) {
            f = 1.0f;
        }
        return f.floatValue();
    }

    /**
     * These camera callbacks and release have empty bodies.
     */
    @Override
    public final void onCameraClosed() {
    }

    @Override
    public final void onCameraStateChanged(CellState cellState) {
    }

    @Override
    public final void onCaptureCompleted(TotalCaptureResult totalCaptureResult) {
    }

    public void release() {
    }

    /**
     * The target must be a CountDownLatch. Each completed task counts it down by one, whatever the
     * task's result.
     */
    @Override
    public void onComplete(CompletableTask task) {
        ((CountDownLatch) this.target).countDown();
    }

    @Override
    public final void onFailure(Throwable th) {
        // The target is the failed CameraSession. Its deferred surfaces are released under its
        // lock and the list is then set to null, so a repeat call releases nothing twice.
        CameraSession session = (CameraSession) this.target;
        synchronized (session.lock) {
            if (session.deferredSurfaces != null) {
                Iterator it = session.deferredSurfaces.iterator();
                while (it.hasNext()) {
                    ((SurfaceHandle) it.next()).release();
                }
                session.deferredSurfaces = null;
            }
        }
        session.callbacks.notifyClosed();
        s_2 repository = session.repository;
        // Walks repository.h() in order, treating each item as a CameraSession, and closes each
        // session listed before this one in the same way. The walk stops at this session, so if
        // the session is absent, every listed session is closed.
        Iterator it2 = ((ArrayList) repository.h()).iterator();
        while (true) {
            if (it2.hasNext()) {
                CameraSession other = (CameraSession) it2.next();
                if (other == session) {
                    break;
                }
                synchronized (other.lock) {
                    if (other.deferredSurfaces != null) {
                        Iterator it3 = other.deferredSurfaces.iterator();
                        while (it3.hasNext()) {
                            ((SurfaceHandle) it3.next()).release();
                        }
                        other.deferredSurfaces = null;
                    }
                }
                other.callbacks.notifyClosed();
            } else {
                break;
            }
        }
        synchronized (repository.c) {
            ((LinkedHashSet) repository.f).remove(session);
        }
    }

    /**
     * The target is a GroupHost. It computes the selection for the field and offset, then sets the
     * handle state to Cursor if the result is collapsed and to Selection otherwise.
     */
    public final void applySelection(CardNumberField cardNumberField, long j, boolean z, SelectionMode selectionMode) {
        GroupHost groupHost = (GroupHost) this.target;
        TextStyleSpec textStyleSpec = TextRangeUtil.isCollapsed(GroupHost.computeSelection(groupHost, cardNumberField, j, z, false, selectionMode, false)) ? TextStyleSpec.Cursor : TextStyleSpec.Selection;
        groupHost.setHandleState(textStyleSpec);
    }

    /**
     * The target is the Stack. A ByteString whose j() is false must be an i_2; it is split into
     * its b and c parts, which are appended left then right. Any other such type throws.
     */
    public final void append(ByteString byteString) {
        if (!byteString.j()) {
            if (!(byteString instanceof i_2)) {
                throw new IllegalArgumentException("Has a new type of ByteString been created? Found ".concat(String.valueOf(byteString.getClass())));
            }
            i_2 rope = (i_2) byteString;
            append(rope.b);
            append(rope.c);
            return;
        }
        int size = byteString.size();
        int[] lengths = i_2.g;
        // A miss from binarySearch returns minus the insertion point minus one, which is turned
        // here into the insertion point minus one. If i_2.g held 1, 2, 3, 5, 8 and the size were
        // 4, the search would give -4 and the index would become 2, so i would be g[3] = 5.
        int binarySearch = Arrays.binarySearch(lengths, size);
        if (binarySearch < 0) {
            binarySearch = (-(binarySearch + 1)) - 1;
        }
        int i = lengths[binarySearch + 1];
        Stack stack = (Stack) this.target;
        // If the top piece is smaller than i, it is popped, and further pieces smaller than g at
        // the found index are joined in front of it. That left part is then joined with the new
        // piece.
        if (!stack.isEmpty() && ((ByteString) stack.peek()).size() < i) {
            int i2 = lengths[binarySearch];
            ByteString byteString2 = (ByteString) stack.pop();
            while (!stack.isEmpty() && ((ByteString) stack.peek()).size() < i2) {
                byteString2 = new i_2((ByteString) stack.pop(), byteString2);
            }
            i_2 merged = new i_2(byteString2, byteString);
            // The merged piece keeps absorbing stack entries that are smaller than the next bucket
            // bound found from merged.a. It stops at the first entry that is larger or equal.
            while (!stack.isEmpty()) {
                int[] lengths2 = i_2.g;
                int binarySearch2 = Arrays.binarySearch(lengths2, merged.a);
                if (binarySearch2 < 0) {
                    binarySearch2 = (-(binarySearch2 + 1)) - 1;
                }
                if (((ByteString) stack.peek()).size() >= lengths2[binarySearch2 + 1]) {
                    break;
                } else {
                    merged = new i_2((ByteString) stack.pop(), merged);
                }
            }
            stack.push(merged);
            return;
        }
        // With an empty stack, or a top piece at least i long, the new piece is pushed unchanged.
        stack.push(byteString);
    }

    public final void handleUncaughtException(StoreWrapper storeWrapper, Thread thread, Throwable th) {
        CrashController controller = (CrashController) this.target;
        // Holding the controller lock lets only one uncaught exception be handled at a time, and
        // the thread waits here until its task finishes.
        synchronized (controller) {
            String format = String.format("Handling uncaught exception \"%s\" from thread %s", th, thread.getName());
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", format, null);
            }
            UncaughtExceptionTask task = new UncaughtExceptionTask(controller, System.currentTimeMillis(), th, thread, storeWrapper);
            SerialWorker worker = controller.executors.worker;
            CompletableTask next;
            synchronized (worker.lock) {
                // The task is chained onto the worker's tail under the worker's lock and becomes
                // the new tail, so tasks run one after another in submission order.
                next = worker.tail = worker.tail.continueWithTask(worker.executor, new RefreshListener(task, 14));
            }
            try {
                // Blocks until the chained task ends. A timeout and any other failure are logged
                // and swallowed, not rethrown.
                TaskAwaiter.await(next);
            } catch (TimeoutException unused) {
                Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null);
            } catch (Exception e) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", e);
            }
        }
    }

    @Override
    public final CompletableTask sendCachedReports(Object obj) {
        AppSettings settings = (AppSettings) obj;
        StartupState startupState = (StartupState) this.target;
        // Null settings skip sending and still return a completed task with a null result.
        if (settings == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings at app startup. Cannot send cached reports", null);
            return TaskFactory.completed(null);
        }
        CrashController controller = (CrashController) startupState.controller;
        // prepare runs before the send, which goes through the serial worker. reportsSent is
        // completed right after the send call returns.
        CrashController.prepare(controller);
        controller.reportSender.send(controller.executors.worker, null);
        controller.reportsSent.complete(null);
        return TaskFactory.completed(null);
    }

    @Override
    public final void onSuccess(Object obj) {
        Void result = (Void) obj;
    }
}
