package app.reservation3;

/**
 * Base for objects that supply a single text label on demand.
 */
public abstract class LabelProvider {
    public abstract String label();
}
