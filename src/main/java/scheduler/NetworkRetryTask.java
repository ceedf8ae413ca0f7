/*
 * Performs one upload attempt for a transport context. Inside the store's critical section it
 * first runs a TaskCallback. Then, if the device has a connected active network, it uploads with
 * the current attempt number; otherwise it reschedules through a RescheduleSection, also run in
 * the critical section. A SyncException hands the context to the work scheduler with the attempt
 * number plus one.
 */
package scheduler;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.callback.TaskCallback;

import java.util.Objects;

import persistence.EventStore;
import persistence.StoreDelegate;

import scheduling.ArticleModel;

import sync.SyncException;
import sync.SyncGuard;

import tasks.RescheduleSection;

import transport.EventEntry;

import upload.StoreWrapper;

public final class NetworkRetryTask implements Runnable {
    public final StoreWrapper environment;
    public final int attempt;
    public final EventEntry transportContext;
    public final Runnable callback;

    public NetworkRetryTask(StoreWrapper storeWrapper, EventEntry eventEntry, int i,
                            Runnable runnable) {
        this.environment = storeWrapper;
        this.transportContext = eventEntry;
        this.attempt = i;
        this.callback = runnable;
    }

    @Override
    public final void run() {
        EventEntry eventEntry = this.transportContext;
        int i = this.attempt;
        Runnable runnable = this.callback;
        StoreWrapper storeWrapper = this.environment;
        SyncGuard guard = (SyncGuard) storeWrapper.guard;
        try {
            StoreDelegate storeDelegate = (StoreDelegate) storeWrapper.store;
            // A null store fails here, before the critical section runs.
            Objects.requireNonNull(storeDelegate);
            TaskCallback taskCallback = new TaskCallback(storeDelegate, 25);
            EventStore eventStore = (EventStore) guard;
            eventStore.runCriticalSection(taskCallback);
            Context context = (Context) storeWrapper.context;
            Object systemService = context.getSystemService("connectivity");
            NetworkInfo activeNetworkInfo =
                ((ConnectivityManager) systemService).getActiveNetworkInfo();
            // No active network gives null, which is treated the same as disconnected and leads to
            // rescheduling.
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                storeWrapper.upload(eventEntry, i);
                return;
            }
            RescheduleSection rescheduleSection = new RescheduleSection(storeWrapper, eventEntry, i);
            eventStore.runCriticalSection(rescheduleSection);
        } catch (SyncException unused) {
            ((ArticleModel) storeWrapper.workScheduler).schedule(eventEntry, i + 1, false);
        } finally {
            // The callback runs on every exit: after an upload, a reschedule, a handled
            // SyncException, or any other exception, which still propagates.
            runnable.run();
        }
    }
}
