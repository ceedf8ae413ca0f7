/*
 * Two overloads of the reservation details title bar, both delegating to the shared components top
 * bar.
 */
package app.ui.compose3

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/** The title bar of the reservation details screens. */
@Composable
fun AppTopBar(
    title: String,
    showBack: Boolean = true,
    onBack: () -> Unit = {},
    showDivider: Boolean = false,
    actions: @Composable RowScope.() -> Unit = {},
) = app.components.AppTopBar(title, showBack, onBack, showDivider = showDivider, actions = actions)

/**
 * The positional form maps its arguments onto the named overload, which leaves the divider off and
 * adds no actions.
 */
@Composable
fun AppTopBar(title: String, showBackButton: Boolean, onBackClick: () -> Unit) =
    AppTopBar(title = title, showBack = showBackButton, onBack = onBackClick)
