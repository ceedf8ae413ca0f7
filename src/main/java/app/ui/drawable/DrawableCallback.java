package app.ui.drawable;

import android.graphics.drawable.Drawable;

/** Receives drawable updates; does nothing by default. */
public interface DrawableCallback {
  /**
   * Overriding is optional; the default ignores every drawable, null included.
   */
  default void onDrawableChanged(Drawable drawable) {}
}
