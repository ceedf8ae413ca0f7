package app.ui2

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.actions.invokeComposable

/** The theme screen's option row as its hand-written restart lambda calls it. */
fun ThemeOptionRow(text: String, selected: Boolean, highlighted: Boolean, onClick: () -> Unit, composer: Composer, changed: Int) =
    invokeComposable(composer) { ThemeOptionRow(text, selected, highlighted, onClick) }

/** The lock screen's dialog buttons as their hand-written restart lambda calls them. */
fun AlertDialogContent(isLoading: Boolean, canSubmit: Boolean, onConfirm: () -> Unit, onCancel: () -> Unit, composer: Composer, changed: Int) =
    invokeComposable(composer) { AlertDialogContent(isLoading, canSubmit, onConfirm, onCancel) }

/** The permit page's footer as its hand-written restart lambda calls it. */
fun showRetryPrompt(isComplete: Boolean, onClick: () -> Any?, isLoading: Boolean, modifier: Modifier, composer: Composer, changed: Int) =
    invokeComposable(composer) { ActionFooter(isComplete, { onClick() }, isLoading, modifier) }

/** The theme screen's options as their hand-written restart lambda calls them. */
fun ThemeOptions(
    currentMode: app.ui.compose.AppearanceMode,
    darkModeEnabled: Boolean,
    actionHandler: app.navigation.NavActionHandler,
    appearanceOptionHandler: app.ui.compose.AppearanceOptionHandler,
    composer: Composer,
    changed: Int,
) = invokeComposable(composer) { ThemeOptions(currentMode, darkModeEnabled, actionHandler, appearanceOptionHandler) }

/** The payment screen's loading dialog as its hand-written restart lambda calls it. */
fun (() -> Unit).showLoadingIndicator(composer: Composer, changed: Int) =
    invokeComposable(composer) { showLoadingIndicator(this) }

/** The preferences' success message as its hand-written restart lambda calls it. */
fun (() -> Unit).SuccessMessage(composer: Composer, changed: Int) =
    invokeComposable(composer) { SuccessMessage(this) }
