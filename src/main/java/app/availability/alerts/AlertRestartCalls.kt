package app.availability.alerts

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.actions.invokeComposable
import app.callbacks3.ItemComponents
import app.ui2.AlertScreens
import app.ui2.JalmeRelUi

/** The text action, redrawn by a restart lambda with its composer. */
fun JalmeRelUi.TextAction(changed: Int, composer: Composer, modifier: Modifier, onClick: () -> Unit, text: String, enabled: Boolean) =
    invokeComposable(composer) { TextAction(text, enabled, modifier, onClick) }

/** The toggle row, redrawn by a restart lambda with its composer. */
fun AlertScreens.ToggleRow(changed: Int, composer: Composer, modifier: Modifier, onToggle: () -> Unit, title: String, enabled: Boolean) =
    invokeComposable(composer) { ToggleRow(title, enabled, onToggle, modifier) }

/** A toggleable item, redrawn by a restart lambda with its composer. */
fun AlertScreens.ToggleItem(changed: Int, composer: Composer, modifier: Modifier, onToggle: () -> Unit, title: String, checked: Boolean) =
    invokeComposable(composer) { ItemComponents.ToggleableItem(title, null, checked, onToggle) }
