/*
 * Plays two roles, selected by constructor. Built with an executor, it is a ScheduledTaskFactory:
 * schedule wraps the stored Runnable (kind 1) or Callable (any other kind) with the completer and
 * hands it to the executor's scheduled executor after the stored delay and unit. Built with a
 * store, it is a ConsumerCallback: execute bumps attempt counts for the given event ids, drops
 * events that reached 16 attempts, and sets the context's next call time. Because the fields hold
 * different types per role, each method casts them to the types it needs.
 */
package scheduler;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.reservation.ui.ScheduledCallableTask;

import events.EventReason;

import executors.DelegatingExecutor;
import executors.ScheduledRunnableTask;
import executors.ScheduledTaskFactory;

import futures.FutureCompleter;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import persistence.EventStore;
import persistence.NextCallTimeUpdate;
import persistence.StoreDelegate;

import sync.ConsumerCallback;

import timing.TimeSource;

import transport.EventEntry;

import upload.StoreWrapper;

public final class EventRetryTask implements ConsumerCallback, ScheduledTaskFactory {
    public final int kind;
    public final Object owner;
    public final Object payload;
    /**
     * A delay in unit when scheduling; in execute it is added to the clock's current time.
     */
    public final long delayMillis;
    public final Object unit;

    public EventRetryTask(DelegatingExecutor executor, Object obj, long j, TimeUnit timeUnit,
                          int i) {
        this.kind = i;
        this.owner = executor;
        this.payload = obj;
        this.delayMillis = j;
        this.unit = timeUnit;
    }

    public EventRetryTask(StoreWrapper storeWrapper, Iterable iterable,
                          EventEntry eventEntry, long j) {
        // This constructor fixes kind to 0 and puts the event entry in unit; execute does not read
        // kind.
        this.kind = 0;
        this.owner = storeWrapper;
        this.payload = iterable;
        this.unit = eventEntry;
        this.delayMillis = j;
    }

    @Override
    public final ScheduledFuture schedule(FutureCompleter completer) {
        int i = this.kind;
        long j = this.delayMillis;
        switch (i) {
            case 1:
                DelegatingExecutor executor = (DelegatingExecutor) this.owner;
                Runnable runnable = (Runnable) this.payload;
                TimeUnit timeUnit = (TimeUnit) this.unit;
                return executor.scheduledExecutor.schedule(
                    new ScheduledRunnableTask(executor, runnable, completer, 1), j,
                    timeUnit);
            default:
                DelegatingExecutor executor2 = (DelegatingExecutor) this.owner;
                Callable callable = (Callable) this.payload;
                TimeUnit timeUnit2 = (TimeUnit) this.unit;
                return executor2.scheduledExecutor.schedule(
                    new ScheduledCallableTask(executor2, callable, completer, 1), j,
                    timeUnit2);
        }
    }

    @Override
    public final Object execute() {
        StoreWrapper storeWrapper = (StoreWrapper) this.owner;
        Iterable iterable = (Iterable) this.payload;
        EventEntry eventEntry = (EventEntry) this.unit;
        EventStore eventStore =
            (EventStore) ((StoreDelegate) storeWrapper.store);
        eventStore.getClass();
        // An empty id list skips the whole update, count and delete block, but the next call time
        // below is still set.
        if (iterable.iterator().hasNext()) {
            String concat =
                "UPDATE events SET num_attempts = num_attempts + 1 WHERE _id in " +
                    EventStore.toInClause(iterable);
            SQLiteDatabase sQLiteDatabase = eventStore.getDatabase();
            sQLiteDatabase.beginTransaction();
            try {
                sQLiteDatabase.compileStatement(concat).execute();
                // Dropped counts are read per transport before the delete, since the rows they
                // count are gone afterwards; all three statements share one transaction, so they
                // commit together or not at all.
                Cursor rawQuery = sQLiteDatabase.rawQuery(
                    "SELECT COUNT(*), transport_name FROM events WHERE num_attempts >= 16 GROUP BY transport_name",
                    (String[])null);
                try {
                    while (((Cursor)rawQuery).moveToNext()) {
                        eventStore.recordDroppedEvents(((Cursor)rawQuery).getInt(0),
                                         EventReason.MAX_RETRIES_REACHED,
                                         ((Cursor)rawQuery).getString(1));
                    }
                } finally {
                    rawQuery.close();
                }
                sQLiteDatabase
                    .compileStatement(
                        "DELETE FROM events WHERE num_attempts >= 16")
                    .execute();
                sQLiteDatabase.setTransactionSuccessful();
            } finally {
                sQLiteDatabase.endTransaction();
            }
        }
        TimeSource clock = (TimeSource) storeWrapper.clock;
        // Example: a clock time of 1000 and a delay of 500 store a next call time of 1500.
        long e = clock.getTime() + this.delayMillis;
        // Runs in its own transaction, after the first one has ended.
        eventStore.runInTransaction(new NextCallTimeUpdate(e, eventEntry));
        return null;
    }
}
