package app.core;

/**
 * A handle on a running service, held with its runner by a ServiceHolder.
 */
public final class ServiceHandle {
}
