/*
 * Marker dimension that carries no value; UNDEFINED is a shared instance.
 */
package ui.dimension;

import U8.D4_2;

public final class UndefinedDimension extends D4_2 {
    public static final UndefinedDimension UNDEFINED = new UndefinedDimension();

    @Override
    public final String toString() {
        return "Dimension.Undefined";
    }
}
