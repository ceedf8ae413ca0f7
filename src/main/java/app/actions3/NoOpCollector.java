package app.actions3;

import Td.j;

/**
 * Collecting with this fails at the first emitted value.
 */
public final class NoOpCollector implements j {
    @Override
    public final Object emit(Object value, Hc.d_2 continuation) {
        // No value is ever expected here; any emission fails.
        if (value == null) {
            throw new Dc.g_2(0);
        }
        throw new ClassCastException();
    }
}
