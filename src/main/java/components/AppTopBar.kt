package components

import androidx.compose.runtime.Composable
import app.ui.compose3.CardComposable

/** The title bar of a screen, with a back button when asked. */
@Composable
fun AppTopBar(title: String, showBackButton: Boolean = true, onBackClick: () -> Unit = {}) {
    CardComposable.ScreenHeader(title = title, showNavigationIcon = showBackButton, onNavigationClick = onBackClick)
}
