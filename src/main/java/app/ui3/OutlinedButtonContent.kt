package app.ui3

import androidx.compose.runtime.Composable
import layout.ButtonScope
import resources.stringResource
import app.actions2.Text

/**
 * Button slot content that shows one string resource as its label.
 */
val OutlinedButtonContent: @Composable ButtonScope.() -> Unit = {
    Text(stringResource(2131952095))
}
