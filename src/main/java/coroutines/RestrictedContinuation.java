package coroutines;

import app.rating.Continuation;
import coroutines.context.CoroutineContext;
import coroutines.context.EmptyCoroutineContext;

public abstract class RestrictedContinuation extends ContinuationImpl {
    public RestrictedContinuation(Continuation completion) {
        super(completion);
        if (completion != null) {
            if (completion.getContext() != EmptyCoroutineContext.INSTANCE)
                throw new IllegalArgumentException("Coroutines with restricted suspension must have EmptyCoroutineContext");
        }
    }

    @Override
    public CoroutineContext getContext() {
        return EmptyCoroutineContext.INSTANCE;
    }
}
