/*
 * Flow collector that accepts no values: emit throws KotlinNothingValueException when given null
 * and ClassCastException for anything else, so it never returns normally.
 */
package app.actions3;

import kotlin.KotlinNothingValueException;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class NoOpCollector implements FlowCollector {
    @Override
    public final Object emit(Object value, Continuation continuation) {
        // No value is ever expected here; any emission fails.
        if (value == null) {
            throw new KotlinNothingValueException();
        }
        throw new ClassCastException();
    }
}
