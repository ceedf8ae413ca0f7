/*
 * Draws the search suggestions screen: a search bar bound to the view model's query and
 * clear-button flows, above either a spinner or a scrolling list of suggestions. SuggestionItem
 * chooses how a single row draws from its entityType and text. The search bar gets focus when the
 * screen is first composed, and the keyboard hides whenever the list starts scrolling.
 * SearchSuggestions only forwards to SuggestionsList.
 */
package app.search.ui2

import app.search.suggest.ActivityAction
import app.search.suggest.DeferredSearchLambda
import app.search.suggest.SearchInputHandler
import app.search.suggest.SearchSuggestViewModel
import app.search.suggest.SuggestionClickHandler
import listing.SuggestionListContent
import app.theme.ThemeProvider
import app.ui2.NestedScrollColumn
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.dp
import com.seltalor.r1smobile.model.SearchSuggestItemData
import app.search.suggest.SearchBarAction as ActionLambda
import payment.DispatchLambda

@Composable
fun SuggestionItem(data: SearchSuggestItemData, query: String, onClick: DispatchLambda, activityAction: ActivityAction, deferredSearch: DeferredSearchLambda) {
    // The types clear, blank and header get special rows, and a header with null text shows an
    // empty string. Any other type draws a normal suggestion, unless its text is exactly the
    // current-location label.
    when (data.entityType) {
            "clear" -> showClearHistory(deferredSearch)
            "blank" -> showGettingStarted()
            "header" -> showSectionHeader(data.text ?: "")
            else -> {
                // The comparison is exact and case-sensitive, so any other wording falls through
                // to a normal suggestion row.
                if (data.text == "Use My Current Location") {
                    showCurrentLocation(activityAction)
                } else {
                    showSuggestionItem(data, query, onClick)
                }
            }
        }
}

@Composable
fun SuggestionsList(
    modifier: Modifier = Modifier,
    viewModel: SearchSuggestViewModel,
    onActivity: ActivityAction,
    onSuggestion: SuggestionClickHandler,
    onLocation: ActivityAction,
    onClear: SuggestionClickHandler
) {
    val colors = ThemeProvider.typography.current
    // Each collected flow becomes a State, and reading its value below recomposes the screen
    // whenever that flow emits.
    val queryState = viewModel.queryState.collectAsState()
    val suggestionsState = viewModel.suggestionsState.collectAsState()
    val loadingState = viewModel.loadingState.collectAsState()
    val showClearState = viewModel.showClearState.collectAsState()

    // Remembered so the same requester survives recompositions; it reaches the bar through
    // focusResult.
    val focusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    val listState = rememberLazyListState()

    // Keyed on Unit, so focus is requested once when the screen enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
    // Hide the keyboard while the list is scrolled
    LaunchedEffect(listState.isScrollInProgress) {
        if (listState.isScrollInProgress) {
            keyboardController?.hide()
        }
    }

    Column(modifier = modifier.fillMaxSize().background(colors.searchBackground)) {
        showSearchBar(
            query = queryState.value,
            onQueryChange = SearchInputHandler(viewModel, 0),
            onSearchClick = onActivity,
            onVoiceClick = ActionLambda(viewModel, focusManager, keyboardController, 6),
            onCurrentLocationClick = remember(keyboardController, queryState, onClear) {
                ActionLambda(keyboardController, onClear, queryState, 7)
            },
            showTrash = showClearState.value,
            onTrashClick = SearchInputHandler(viewModel, 1),
            focusResult = focusRequester
        )

        // Body
        Box(modifier = Modifier.fillMaxWidth().weight(1f)) {
            // While loading, the spinner replaces the list. listState is remembered outside this
            // branch, so the scroll position is kept when the list returns.
            if (loadingState.value) {
                CircularProgressIndicator(modifier = Modifier.align(Alignment.Center), color = colors.solidButtonColor)
            } else {
                NestedScrollColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = listState,
                    contentPadding = PaddingValues(start = 20.dp, top = 10.dp, end = 20.dp),
                    content = SuggestionListContent(suggestionsState, onLocation, queryState, onSuggestion, viewModel, 1)
                )
            }
        }
    }
}

/** The suggestions screen, as its activity shows it. */
@Composable
fun SearchSuggestions(
    modifier: Modifier = Modifier,
    viewModel: SearchSuggestViewModel,
    onActivity: ActivityAction,
    onSuggestion: SuggestionClickHandler,
    onLocation: ActivityAction,
    onClear: SuggestionClickHandler
) {
    SuggestionsList(modifier, viewModel, onActivity, onSuggestion, onLocation, onClear)
}
