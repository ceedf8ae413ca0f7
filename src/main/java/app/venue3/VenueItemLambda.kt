package app.venue3

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui2.EmptyStatePlaceholder

/** Shown in place of the venues when the filtered list is empty and nothing is loading. */
internal val venueListEmptyItem: @Composable LazyItemScope.() -> Unit = {
    EmptyStatePlaceholder()
}

/** Trailing padding below the last venue. */
internal val venueListBottomSpacerItem: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(80.dp))
}
