package app.inject;

import Hc.Continuation;

/** Supplies an enabled flag, a time value, a threshold and a suspending load. */
public interface RemoteConfig {
    Boolean isEnabled();
    Od.a_2 getTimeSource();
    /**
     * Suspending: the caller supplies the continuation that receives the result.
     */
    Object loadData(Continuation continuation);
    Double getThreshold();
}
