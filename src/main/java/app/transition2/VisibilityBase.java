package app.transition2;

import androidx.transition.Visibility;

/**
 * Adds nothing to Visibility; subclasses inherit its behaviour unchanged.
 */
public abstract class VisibilityBase extends Visibility {
}
