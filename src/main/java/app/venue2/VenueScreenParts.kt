package app.venue2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.LocalAppColors
import app.ui.compose2.CollapsingAppBarShareFavoriteActions

/** The venue page's scrolling list: its items below the collapsing header, in [scrollState]. */
@Composable
fun NestedScrollColumn(modifier: Modifier, scrollState: LazyListState, content: LazyListScope.() -> Unit) =
    LazyColumn(modifier = modifier, state = scrollState, content = content)

/** The share and favorite buttons of the venue page's header. */
@Composable
fun RowScope.HeaderActions(uiState: VenueItemUiState, onShare: () -> Unit, onFavorite: () -> Unit) =
    CollapsingAppBarShareFavoriteActions(onShare, onFavorite, uiState.isFavorite, LocalAppColors.current.primary, LocalAppColors.current.background)
