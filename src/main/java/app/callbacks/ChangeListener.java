package app.callbacks;

import app.photos.PhotoItem;

/**
 * Receives the PhotoItem that changed.
 */
public interface ChangeListener {
    void onChanged(PhotoItem changed);
}
