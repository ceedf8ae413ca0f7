package app.inject;

import kotlin.coroutines.Continuation;

/** Supplies an enabled flag, a time value, a threshold and a suspending load. */
public interface RemoteConfig {
    Boolean isEnabled();
    kotlin.time.TimeSource getTimeSource();
    /**
     * Suspending: the caller supplies the continuation that receives the result.
     */
    Object loadData(Continuation continuation);
    Double getThreshold();
}
