package toolbar

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui2.AppToolbar

object AppBars {
    /** The screen's top bar: its title and a back arrow; the other arguments are the defaults. */
    @Composable
    fun AppBar(
        modifier: Modifier?,
        title: String,
        showBoldTitle: Boolean,
        onBackClick: () -> Unit,
        showActions: Boolean,
        actions: Any?,
    ) = AppToolbar(title, showBoldTitle, onBackClick)
}
