/*
 * Contract for looking up a dimension value through a suspending call.
 */
package ui.dimension;

import kotlin.coroutines.Continuation;

public interface DimensionResolver {
    Object resolve(Continuation context);
}
