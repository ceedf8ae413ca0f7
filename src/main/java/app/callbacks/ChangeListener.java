package app.callbacks;

/**
 * Receives what changed: a photo position, or an event of the screen.
 */
public interface ChangeListener {
    void onChanged(Object changed);
}
