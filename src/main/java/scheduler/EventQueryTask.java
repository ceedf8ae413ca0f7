/*
 * Runs one of two read-side queries against the event store for a transport context, chosen by
 * kind. Kind 0 reports whether any stored event belongs to that context. Any other kind returns an
 * Iterable produced by a SwitchingCallback run in a store transaction. In both cases the store is
 * reached through StoreWrapper.store, cast to EventStore.
 */
package scheduler;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import transport.EventEntry;

import persistence.EventStore;
import persistence.StoreDelegate;

import app.dispatch2.SwitchingCallback;

import sync.ConsumerCallback;

import upload.StoreWrapper;

public final class EventQueryTask implements ConsumerCallback {
    public final int kind;
    public final StoreWrapper store;
    public final EventEntry context;

    public EventQueryTask(StoreWrapper store, EventEntry context, int kind) {
        this.kind = kind;
        this.store = store;
        this.context = context;
    }

    @Override
    public final Object execute() {
        switch (this.kind) {
            case 0:
                EventEntry eventEntry = this.context;
                EventStore eventStore =
                    (EventStore) ((StoreDelegate) this.store.store);
                SQLiteDatabase sQLiteDatabase = eventStore.getDatabase();
                // The id lookup and the existence check share one transaction; endTransaction in
                // finally runs on every exit, including returns and exceptions.
                sQLiteDatabase.beginTransaction();
                try {
                    Long idForConsumer = EventStore.getContextId(sQLiteDatabase, eventEntry);
                    Boolean bool = Boolean.FALSE;
                    // With no stored id the result is false without querying events, and the
                    // transaction is still marked successful.
                    if (idForConsumer == null) {
                        sQLiteDatabase.setTransactionSuccessful();
                        return bool;
                    }
                    Cursor rawQuery = eventStore.getDatabase().rawQuery(
                        "SELECT 1 FROM events WHERE context_id = ? LIMIT 1",
                        new String[] { idForConsumer.toString() });
                    try {
                        // LIMIT 1 stops at the first match, so one row means true and none means
                        // false; the cursor is closed on both the normal and the throwing path.
                        boolean moveToNext = rawQuery.moveToNext();
                        rawQuery.close();
                        sQLiteDatabase.setTransactionSuccessful();
                        return Boolean.valueOf(moveToNext);
                    } catch (Throwable th) {
                        rawQuery.close();
                        throw th;
                    }
                } finally {
                    sQLiteDatabase.endTransaction();
                }
            default:
                EventStore eventStore2 =
                    (EventStore) ((StoreDelegate) this.store.store);
                // Throws NullPointerException if the store is null, before the callback is built.
                eventStore2.getClass();
                SwitchingCallback switchingCallback =
                    new SwitchingCallback(23, eventStore2, this.context);
                return (Iterable) eventStore2.runInTransaction(switchingCallback);
        }
    }
}
