package app.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/** The title bar of the code entry screens: a back button that runs [onNavigationClick], the title and the actions. */
@Composable
fun AppTopBar(title: String, onNavigationClick: () -> Unit, actions: @Composable RowScope.() -> Unit = {}) =
    app.components.AppTopBar(title, showBackButton = true, onBackClick = onNavigationClick, actions = actions)
