/*
 * Subtype of DimensionResolver that adds no methods of its own.
 */
package ui.dimension;

public interface ExtendedDimensionResolver extends DimensionResolver {
}
