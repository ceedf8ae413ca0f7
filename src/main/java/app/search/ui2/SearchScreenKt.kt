/*
 * SearchContent collects the view model's state and passes it, with the query and refresh
 * callbacks, to SearchScreen. SearchScreen draws a search field above a pull-to-refresh list. The
 * pull gesture and the indicator share one PullRefreshState driven by uiState.isRefreshing. The
 * top insets pad the whole column, so the field sits below the status bar and any cutout.
 */
package app.search.ui2

import sequences.ActionInvoker
import callbacks.ListContent
import handlers.ItemAction
import app.permit2.SearchLorroVioUiState
import app.permit2.SearchViewModel
import theme.LocalDimensions
import app.theme.ThemeProvider
import theme.defaultDimensions
import app.ui2.NestedScrollColumn
import ui.collectUiState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.displayCutout
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.union
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun SearchContent(viewModel: SearchViewModel, action: ActionInvoker, dispatch: ItemAction) {
    // Reading value during composition makes each new state trigger a recomposition with fresh
    // content.
    val uiState = viewModel.stateFlow.collectUiState().value
    SearchScreen(uiState, action, viewModel::onQueryChanged, dispatch, viewModel::refreshState)
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SearchScreen(uiState: SearchLorroVioUiState, action: ActionInvoker, onQueryChanged: (String) -> Unit, dispatch: ItemAction, onRefresh: () -> Unit) {
    val backgroundColor = ThemeProvider.typography.current.defaultBackground

    // The spinner follows uiState.isRefreshing, so after onRefresh it keeps showing until the
    // state reports the refresh as finished.
    val pullRefreshState = rememberPullRefreshState(refreshing = uiState.isRefreshing, onRefresh = onRefresh)

    // Status bar and display cutout insets, applied to the top edge only
    val topInsets = WindowInsets.statusBars.union(WindowInsets.displayCutout).only(WindowInsetsSides.Top)

    Column(modifier = Modifier.fillMaxSize().windowInsetsPadding(topInsets).background(backgroundColor)) {

        SearchField(query = uiState.query, onQueryChanged = onQueryChanged, action = action)

        // Falls back to defaultDimensions when no LocalDimensions value is provided.
        val dimensions = LocalDimensions.current ?: defaultDimensions()
        // weight(1f) gives the list all the height left below the search field. pullRefresh on
        // this Box makes the gesture work anywhere over the list area.
        Box(modifier = Modifier.weight(1f).fillMaxWidth().pullRefresh(pullRefreshState).padding(top = dimensions.contentTopPadding)) {
            // Keyed on uiState and dispatch, so the same content object is reused across
            // recompositions that change neither.
            val content = remember(uiState, dispatch) { ListContent(22, uiState, dispatch) }
            NestedScrollColumn(modifier = Modifier.fillMaxSize(), content = content)

            // Drawn after the list so it sits on top of it, centred at the top edge.
            PullRefreshIndicator(refreshing = uiState.isRefreshing, state = pullRefreshState, modifier = Modifier.align(Alignment.TopCenter))
        }
    }
}
