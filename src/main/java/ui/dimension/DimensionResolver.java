package ui.dimension;

/**
 * Maps a context to a resolved value, returned as an untyped Object.
 */
public interface DimensionResolver {
    Object resolve(T3.f_2 context);
}
