package app.search.ui2

import androidx.compose.runtime.Composer
import app.actions.invokeComposable

/** [showFilterList] of these filters, redrawn by a restart lambda with its composer. */
@Suppress("UNCHECKED_CAST")
fun List<*>.showFilterList(
    clickHandler: (Any) -> Unit,
    actions: () -> Unit,
    title: String?,
    trailingIcon: () -> Unit,
    composer: Composer,
    changed: Int,
) = invokeComposable(composer) { showFilterList(this as List<Any>, clickHandler, actions, title, trailingIcon) }
