/*
 * Resolver that returns AutoDimension.INSTANCE at once, without suspending. Any two instances are
 * equal and share that constant's hash.
 */
package ui.dimension;

import kotlin.coroutines.Continuation;

public final class FixedValueResolver implements DimensionResolver {
    @Override
    public final Object resolve(Continuation context) {
        return AutoDimension.INSTANCE;
    }

    @Override
    public final boolean equals(Object other) {
        return this == other || (other instanceof FixedValueResolver && AutoDimension.INSTANCE.equals(AutoDimension.INSTANCE));
    }

    @Override
    public final int hashCode() {
        return AutoDimension.INSTANCE.hashCode();
    }
}
