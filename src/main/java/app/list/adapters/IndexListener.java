/*
 * Callback that is given the new index when a position changes.
 */
package app.list.adapters;

public interface IndexListener {
    void onPositionChanged(int index);
}
