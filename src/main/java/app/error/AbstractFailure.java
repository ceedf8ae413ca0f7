/*
 * Base failure type whose getError returns null unless a subclass overrides it.
 */
package app.error;

public abstract class AbstractFailure {
    public Exception getError() {
        return null;
    }
}
