/*
 * Base continuation for coroutines with restricted suspension. The constructor rejects any
 * completion whose context is not EmptyCoroutineContext, and getContext always returns
 * EmptyCoroutineContext.
 */
package coroutines;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public abstract class RestrictedContinuation extends ContinuationImpl {
    public RestrictedContinuation(Continuation completion) {
        super(completion);
        // A null completion skips the check.
        if (completion != null) {
            // Compared by reference against the singleton, so any other context instance fails.
            if (completion.getContext() != EmptyCoroutineContext.INSTANCE)
                throw new IllegalArgumentException("Coroutines with restricted suspension must have EmptyCoroutineContext");
        }
    }

    @Override
    public CoroutineContext getContext() {
        return EmptyCoroutineContext.INSTANCE;
    }
}
