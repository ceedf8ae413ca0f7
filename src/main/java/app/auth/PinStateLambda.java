/*
 * A coroutine body that moves focus to a captured FocusRequester. For each new run, create makes a
 * copy with the same kind and target. invoke builds that copy and runs it at once, and
 * invokeSuspend does the work without suspending.
 */
package app.auth;

import androidx.compose.ui.focus.FocusRequester;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

// Every kind only requests focus on the captured target.
public final class PinStateLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int kind;
    public final FocusRequester $fp;

    /**
     * The arity 2 given to SuspendLambda matches the (scope, continuation) pair that invoke
     * receives.
     */
    public PinStateLambda(FocusRequester target, Continuation continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.$fp = target;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The value argument is ignored. Each case keeps only kind and target, so every case
        // yields an equivalent body.
        switch (kind) {
            case 0:
                return new PinStateLambda(this.$fp, continuation, 0);
            case 1:
                return new PinStateLambda(this.$fp, continuation, 1);
            case 2:
                return new PinStateLambda(this.$fp, continuation, 2);
            case 3:
                return new PinStateLambda(this.$fp, continuation, 3);
            case 4:
                return new PinStateLambda(this.$fp, continuation, 4);
            case 5:
                return new PinStateLambda(this.$fp, continuation, 5);
            default:
                return new PinStateLambda(this.$fp, continuation, 6);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope scope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        PinStateLambda ret = (PinStateLambda) create(scope, continuation);
        Unit unit = Unit.INSTANCE;
        // The result of invokeSuspend is discarded. Since it never suspends, returning Unit here
        // matches what it returns.
        ret.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure, so focus is requested only on
        // success.
        ResultKt.throwOnFailure(result);
        this.$fp.requestFocus();
        return Unit.INSTANCE;
    }
}
