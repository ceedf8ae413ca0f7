package app.coroutines4

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Fixed content of the favorite group's list. */
object FavoriteGroupDefaults {
    /** The last row: room below the cards, so the last card can scroll clear of the bottom bar. */
    val trailingItem: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(80.dp)) }
}
