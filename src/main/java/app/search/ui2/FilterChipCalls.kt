package app.search.ui2

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.actions.invokeComposable

/** The filter row's chips and button as its hand-written restart lambda calls them, with the composer. */
fun showRemovableChip(text: String, onRemove: () -> Unit, modifier: Modifier?, composer: Composer, changed: Int) =
    invokeComposable(composer) { showRemovableChip(text, onRemove, modifier ?: Modifier) }

fun showFilterChip(text: String, onClick: () -> Unit, modifier: Modifier?, composer: Composer, changed: Int) =
    invokeComposable(composer) { showFilterChip(text, onClick, modifier ?: Modifier) }

fun showFilterButton(onClick: () -> Unit, modifier: Modifier?, composer: Composer, changed: Int) =
    invokeComposable(composer) { showFilterButton(onClick, modifier ?: Modifier) }
