/*
 * Lays out a details title bar in one row: the shared screen header takes the free width and the
 * optional actions follow it on the right.
 */
package app.search.ui2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/** A details screen's title bar: back (through [actionInvoker]), the title and, with [showActions], [content]. */
@Composable
fun CardComposable(
    title: String,
    showNavigationIcon: Boolean,
    actionInvoker: () -> Any?,
    showActions: Boolean,
    content: @Composable RowScope.() -> Unit
) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // weight(1f) gives the header all the width the actions leave over, so the actions stay at
        // the row's end.
        Box(modifier = Modifier.weight(1f)) {
            app.ui.compose3.CardComposable.ScreenHeader(
                title = title,
                showNavigationIcon = showNavigationIcon,
                onNavigationClick = { actionInvoker() }
            )
        }
        // When showActions is false the content lambda is never invoked, so nothing it composes
        // appears.
        if (showActions) content()
    }
}
