/*
 * A single shared, stateless FlowCollector: emit returns Unit.INSTANCE at once without suspending,
 * so collecting into it runs upstream work only for its effects.
 */
package app.recarea;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

/** Flow collector that discards every emitted value. */
public final class IgnoringEmitter implements FlowCollector {
    public static final IgnoringEmitter INSTANCE = new IgnoringEmitter();

    @Override
    public final Object emit(Object category, Continuation continuation) {
        return Unit.INSTANCE;
    }
}
