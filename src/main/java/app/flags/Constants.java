/*
 * Exposes ComposableFactory.INSTANCE as the interface constant DEFAULT.
 */
package app.flags;

public interface Constants {
    ComposableFactory DEFAULT = ComposableFactory.INSTANCE;
}
