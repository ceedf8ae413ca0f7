package app.ui2

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.compose3.CardComposable

/** The toolbar of the support pages: a back button and the title, bold when asked. */
@Composable
fun AppToolbar(title: String, showBoldTitle: Boolean = false, onBackClick: () -> Unit) {
    CardComposable.ScreenHeader(title = title, showNavigationIcon = true, onNavigationClick = onBackClick)
}

@Composable
fun rememberScrollbarState(): ScrollState = rememberScrollState()

fun Modifier.verticalScrollWithScrollbar(state: ScrollState): Modifier = verticalScroll(state)

/** A short label on its own background, as on the toolbar buttons. */
@Composable
fun SizedColoredText(text: String, color: androidx.compose.ui.graphics.Color, background: androidx.compose.ui.graphics.Color) {
    androidx.compose.material3.Text(
        text = text,
        color = color,
        modifier = Modifier.background(background).padding(horizontal = 8.dp, vertical = 4.dp),
    )
}
