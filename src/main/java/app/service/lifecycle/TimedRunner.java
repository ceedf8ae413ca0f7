package app.service.lifecycle;

/**
 * The runner paired with a service's handle in a ServiceHolder.
 */
public final class TimedRunner {
}
