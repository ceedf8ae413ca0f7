/*
 * Adapts a WorkDatabaseProvider to a one-argument function: kind 0 passes the HashMap argument to
 * updateFrom, any other kind passes it to insertFrom, and the result is always Unit.INSTANCE.
 */
package app.runtime;

import core.Unit;

import functions.Function1;

import java.util.HashMap;

public final class MapConsumerAdapter implements Function1 {
    public final int kind;
    public final WorkDatabaseProvider provider;

    public MapConsumerAdapter(WorkDatabaseProvider workDatabaseProvider, int i) {
        this.kind = i;
        this.provider = workDatabaseProvider;
    }

    @Override // functions.Function1
    public final Object invoke(Object obj) {
        int i = this.kind;
        WorkDatabaseProvider workDatabaseProvider = this.provider;
        // An argument that is not a HashMap fails this cast before either provider method runs.
        HashMap hashMap = (HashMap) obj;
        switch (i) {
            case 0:
                workDatabaseProvider.updateFrom(hashMap);
                break;
            default:
                workDatabaseProvider.insertFrom(hashMap);
                break;
        }
        return Unit.INSTANCE;
    }
}
