/*
 * Forwards to the app's Compose TopBar, with the back button shown and a no-op back action by
 * default.
 */
package navigation

import androidx.compose.runtime.Composable

@Composable
fun TopBar(title: String, showBack: Boolean = true, onBack: () -> Unit = {}) =
    app.ui.compose3.TopBar(title, showBack, onBack)
