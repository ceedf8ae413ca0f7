package app.search.ui2

import app.search.suggest.ActivityAction
import app.search.suggest.DeferredSearchLambda
import app.search.suggest.SearchInputHandler
import app.search.suggest.SearchSuggestViewModel
import app.search.suggest.SuggestionClickHandler
import app.theme.AppTheme
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.dp
import com.seltalor.r1smobile.model.SearchSuggestItemData

@Composable
fun SuggestionItem(data: SearchSuggestItemData, query: String, onClick: () -> Unit, activityAction: () -> Unit, deferredSearch: () -> Unit) {
    // A header with null text shows an empty header.
    when (data.entityType) {
            "clear" -> showClearHistory(deferredSearch, Modifier)
            "blank" -> showGettingStarted(Modifier)
            "header" -> showSectionHeader(data.text ?: "", Modifier)
            else -> {
                // The location row is found by its exact display text; changing that string turns
                // it into an ordinary suggestion.
                if (data.text == "Use My Current Location") {
                    showCurrentLocation(activityAction, Modifier)
                } else {
                    showSuggestionItem(data, query, onClick)
                }
            }
        }
}

/**
 * The suggestions screen: the search bar, then recent searches or the suggestions for the typed
 * text. onActivity closes the screen, onSuggestion takes a tapped suggestion, onLocation asks for
 * the device location and onClear takes the submitted text.
 */
@Composable
fun SearchSuggestions(
    modifier: Modifier = Modifier,
    viewModel: SearchSuggestViewModel,
    onActivity: ActivityAction,
    onSuggestion: SuggestionClickHandler,
    onLocation: ActivityAction,
    onClear: SuggestionClickHandler
) {
    val colors = AppTheme.colors
    val queryState = viewModel.queryState.collectAsState()
    val suggestionsState = viewModel.suggestionsState.collectAsState()
    val loadingState = viewModel.isLoadingState.collectAsState()
    var searchFocused by remember { mutableStateOf(false) }

    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current
    val listState = rememberLazyListState()

    // Keyed on Unit, so focus is requested only once, after the first composition.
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
            searchText = queryState.value,
            onSearchTextChange = SearchInputHandler(viewModel, 0),
            onBackClick = onActivity,
            onCancelClick = { SearchInputHandler(viewModel, 0)("") },
            onSearchAction = {
                keyboardController?.hide()
                onClear(queryState.value)
            },
            isSearchFocused = searchFocused,
            onFocusChange = { searchFocused = it.isFocused },
            focusRequester = focusRequester,
            modifier = Modifier,
        )

        // Body
        Box(modifier = Modifier.fillMaxWidth().weight(1f)) {
            // While loading, a spinner replaces the list; listState is remembered above, so the
            // scroll position survives.
            if (loadingState.value) {
                CircularProgressIndicator(modifier = Modifier.align(Alignment.Center), color = colors.solidButton)
            } else {
                // The padding has no bottom, so the last item sits flush with the bottom edge.
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = listState,
                    contentPadding = PaddingValues(start = 20.dp, top = 10.dp, end = 20.dp),
                ) {
                    itemsIndexed(suggestionsState.value) { _, item ->
                        SuggestionItem(item, queryState.value, { onSuggestion(item) }, onLocation, { DeferredSearchLambda(viewModel, 0)() })
                    }
                }
            }
        }
    }
}
