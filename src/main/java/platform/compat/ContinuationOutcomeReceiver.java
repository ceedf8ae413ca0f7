/*
 * Bridges an OutcomeReceiver callback to a coroutine continuation. The first onResult or onError
 * resumes the continuation with the value or with a failure. The atomic flag turns every later
 * callback into a no-op, so the continuation is resumed at most once.
 */
package platform.compat;

import kotlin.coroutines.Continuation;

import kotlin.ResultKt;

import android.os.OutcomeReceiver;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ContinuationOutcomeReceiver extends AtomicBoolean implements OutcomeReceiver {

    public final Continuation continuation;

    public ContinuationOutcomeReceiver(Continuation continuation) {
        super(false);
        this.continuation = continuation;
    }

    @Override
    public final void onError(Throwable error) {
        // compareAndSet from false to true lets only the first callback through, even when
        // onResult and onError race.
        if (!compareAndSet(false, true)) {
            return;
        }
        continuation.resumeWith(ResultKt.createFailure(error));
    }

    @Override
    public final void onResult(Object result) {
        if (!compareAndSet(false, true)) {
            return;
        }
        continuation.resumeWith(result);
    }

    @Override
    public final String toString() {
        return "ContinuationOutcomeReceiver(outcomeReceived = " + get() + ")";
    }
}
