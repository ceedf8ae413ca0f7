package app.transition2;

import ui.AccountFragment;

/**
 * Adds nothing to AccountFragment; subclasses inherit its behaviour unchanged.
 */
public abstract class VisibilityBase extends AccountFragment {
}
