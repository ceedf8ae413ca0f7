/*
 * Draws a favorite-group screen: a top bar with an optional edit button, a row of two buttons for
 * dates and the map, a search field, and a list of favorites that can be pulled to refresh.
 * groupsScreen is the stateful entry point. It collects the view model's FavoriteGroupUiState,
 * starts loading the group, and wires each callback. groupsContent is stateless and builds the
 * layout from one FavoriteGroupUiState snapshot, so it can also be rendered without a view model.
 * actionRow and groupHeader are reusable pieces of that layout. packInts and roundOffset are
 * standalone helpers that pack two ints into one long.
 */
package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentActivity
import payment.ActionCallback
import app.components.AppTopBar
import app.coroutines4.FavoriteGroupUiState
import app.coroutines4.FavoriteGroupViewModel
import app.navigation5.NavActionCallback
import app.theme.LocalAppColors
import app.theme.LocalDimens
import app.theme.Typography
import app.theme.defaultDimens
import androidx.lifecycle.viewmodel.compose.viewModel
import com.seltalor.r1smobile.R

/**
 * Splits the width between two equal buttons, one for dates and one for the map, and emits a
 * divider as a sibling after the Row, so the parent layout places it just below.
 */
@Composable
fun actionRow(
    label: String,
    onAddDate: () -> Unit,
    onDone: () -> Unit,
) {
    val colors = LocalAppColors.current
    // Falls back to defaultDimens() when no dimens are provided through LocalDimens.
    val dimens = LocalDimens.current ?: defaultDimens()
    // IntrinsicSize.Min makes the row only as tall as its tallest button, which gives the
    // fillMaxHeight divider a bounded height to fill.
    Row(modifier = Modifier.fillMaxWidth().height(IntrinsicSize.Min)) {
        // Both buttons use weight(1f), so each takes half of the width that the 1dp divider
        // leaves.
        TextButton(onClick = onAddDate, modifier = Modifier.weight(1f)) {
            Text(
                text = label,
                color = colors.text,
                modifier = Modifier.padding(vertical = dimens.spacingSmall),
            )
        }
        VerticalDivider(modifier = Modifier.fillMaxHeight(), thickness = 1.dp, color = colors.divider)
        // The button labeled "Map" calls onDone, which groupsContent connects to onMapClick.
        TextButton(onClick = onDone, modifier = Modifier.weight(1f)) {
            Text(
                text = "Map",
                color = colors.text,
                modifier = Modifier.padding(vertical = dimens.spacingSmall),
            )
        }
    }
    HorizontalDivider(thickness = 1.dp, color = colors.divider)
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun groupsScreen(
    groupId: String,
    groupName: String,
    onBack: NavActionCallback,
    onExploreClick: () -> Unit,
    onDatesClick: () -> Unit,
    onMapClick: (String, String, String) -> Unit,
    onItemClick: (String) -> Unit,
    onEditGroup: (String, String) -> Unit,
    onFavoriteClick: (String, Boolean) -> Unit,
    favoriteGroupViewModel: FavoriteGroupViewModel = viewModel(),
) {
    // Collecting as state makes each new FavoriteGroupUiState from the view model recompose this
    // screen.
    val uiState = favoriteGroupViewModel.uiState.collectAsState()
    // The as? cast yields null when the context is not a FragmentActivity, and that null is then
    // passed on to loadGroup and refresh.
    val activity = LocalContext.current as? FragmentActivity
    val keyboardController = LocalSoftwareKeyboardController.current
    // Keyed on groupId only: the load runs again, cancelling the previous run, when groupId
    // changes, but not when only groupName changes.
    LaunchedEffect(groupId) {
        favoriteGroupViewModel.loadGroup(groupId, groupName, activity)
    }
    // The spinner follows isRefreshing from the UI state, and a pull asks the view model to
    // refresh.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = uiState.value.isRefreshing,
        onRefresh = { favoriteGroupViewModel.refresh(activity) },
    )
    val value = uiState.value
    groupsContent(
        uiState = value,
        pullRefreshState = pullRefreshState,
        groupId = groupId,
        onBackClick = onBack,
        onExploreClick = onExploreClick,
        onDatesClick = onDatesClick,
        onMapClick = onMapClick,
        onItemClick = onItemClick,
        onEditGroup = { id, name ->
            onEditGroup(id, name)
            favoriteGroupViewModel.refresh(activity)
        },
        onFavoriteClick = onFavoriteClick,
        onSearchQueryChange = { favoriteGroupViewModel.onSearchQueryChange(it) },
        onSearch = { keyboardController?.hide() },
    )
}

/**
 * Every parameter except uiState has a default, so it can render from a bare state. With
 * pullRefreshState left null, it has neither the pull gesture nor the indicator.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun groupsContent(
    uiState: FavoriteGroupUiState,
    pullRefreshState: PullRefreshState? = null,
    groupId: String = "",
    onBackClick: () -> Unit = {},
    onExploreClick: () -> Unit = {},
    onDatesClick: () -> Unit = {},
    onMapClick: (String, String, String) -> Unit = { _, _, _ -> },
    onItemClick: (String) -> Unit = {},
    onEditGroup: (String, String) -> Unit = { _, _ -> },
    onFavoriteClick: (String, Boolean) -> Unit = { _, _ -> },
    onSearchQueryChange: (String) -> Unit = {},
    onSearch: () -> Unit = {},
) {
    val title = uiState.groupName
    val isLoading = uiState.isLoading
    // The "All Favorites" group cannot be edited
    val isEnabled = !title.equals("All Favorites", ignoreCase = true)
    Column(modifier = Modifier.fillMaxSize().background(LocalAppColors.current.background)) {
        AppTopBar(
            title = uiState.groupName,
            showBackButton = true,
            onBackClick = onBackClick,
        ) {
            if (isEnabled) {
                IconButton(onClick = { onEditGroup(uiState.groupId, uiState.groupName) }) {
                    Icon(Icons.Filled.Edit, contentDescription = null)
                }
            }
        }
        // The map callback takes the groupId parameter, while the edit button above reads
        // uiState.groupId.
        actionRow(
            label = uiState.dateLabel,
            onAddDate = onDatesClick,
            onDone = { onMapClick(groupId, uiState.groupName, uiState.dateLabel.orEmpty()) },
        )
        groupHeader(
            query = uiState.searchQuery,
            onQueryChange = onSearchQueryChange,
            onClearClick = { onSearchQueryChange("") },
            onSearch = onSearch,
        )
        Box(
            modifier = Modifier.fillMaxSize().then(
                if (pullRefreshState != null) Modifier.pullRefresh(pullRefreshState) else Modifier
            )
        ) {
            // While isLoading is true, neither the empty view nor the list is drawn, so only the
            // refresh indicator, if any, shows. Emptiness is read from the isEmpty flag, not from
            // the size of items.
            if (uiState.isEmpty && !isLoading) {
                EmptyGroupState(onExploreClick = onExploreClick, modifier = Modifier.fillMaxSize())
            } else if (!isLoading) {
                val dimens = LocalDimens.current ?: defaultDimens()
                LazyColumn(
                    modifier = Modifier.fillMaxSize().padding(top = dimens.spacingLarge),
                    verticalArrangement = Arrangement.spacedBy(0.dp),
                ) {
                    // Items are passed without a key, so rows are tracked by position in the list.
                    items(uiState.items) { item ->
                        FavoriteItemRow(
                            item = item,
                            onClick = { onItemClick(item.id) },
                            onFavoriteClick = { onFavoriteClick(item.id, !item.isFavorite) },
                        )
                    }
                }
            }
            // Drawn after the content inside the Box, so the indicator sits on top of the list at
            // the top center.
            if (pullRefreshState != null) {
                PullRefreshIndicator(
                    refreshing = uiState.isRefreshing,
                    state = pullRefreshState,
                    modifier = Modifier.align(Alignment.TopCenter),
                )
            }
        }
    }
}

// Packs two ints into one long: x in the high 32 bits, y in the low 32 bits
fun packInts(x: Int, y: Int): Long = (y.toLong() and 0xFFFFFFFFL) or (x.toLong() shl 32)

// Rounds both coordinates of the offset and packs them like packInts
fun roundOffset(offset: Offset): Long {
    val roundedX = Math.round(offset.x)
    // Masking y with 0xFFFFFFFF stops a negative y from sign-extending into x's half. For example,
    // offset (2.6, -1.4) rounds to 3 and -1, which gives 0x00000003FFFFFFFF.
    return (Math.round(offset.y).toLong() and 0xFFFFFFFFL) or (roundedX.toLong() shl 32)
}

/**
 * A single-line search field with a leading icon, a "Search" placeholder and a clear button. The
 * text is fully controlled: query comes in, and every edit goes out through onQueryChange.
 */
@Composable
fun groupHeader(
    query: String,
    onQueryChange: (String) -> Unit,
    onClearClick: () -> Unit,
    onSearch: () -> Unit,
) {
    val colors = LocalAppColors.current
    val dimens = LocalDimens.current ?: defaultDimens()
    val spacing = dimens.spacingSmall
    // Modifier order matters. The first padding is an outer margin outside the rounded background,
    // and the second padding insets the content inside it.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimens.spacingLarge, vertical = spacing)
            .background(colors.searchBackground, RoundedCornerShape(dimens.cornerRadius))
            .padding(horizontal = dimens.spacingMedium, vertical = spacing)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_search_field),
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = colors.icon,
            )
            Spacer(modifier = Modifier.width(spacing))
            val typography = Typography
            // singleLine together with ImeAction.Search makes the keyboard show a search key,
            // which calls onSearch.
            BasicTextField(
                value = query,
                onValueChange = onQueryChange,
                modifier = Modifier.weight(1f),
                textStyle = TextStyle(color = colors.text, fontSize = 14.sp),
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                keyboardActions = KeyboardActions(onSearch = { onSearch() }),
                singleLine = true,
                cursorBrush = SolidColor(colors.cursor),
                decorationBox = { innerTextField ->
                    Box {
                        // The placeholder is drawn in the same Box beneath the inner text field
                        // and only while the query is empty, so it disappears with the first
                        // character.
                        if (query.isEmpty()) {
                            Text(text = "Search", color = colors.text, fontSize = 14.sp)
                        }
                        innerTextField()
                    }
                },
            )
            // The clear button exists only while there is text to clear.
            if (query.length > 0) {
                IconButton(onClick = onClearClick, modifier = Modifier.size(20.dp)) {
                    Icon(Icons.Filled.Close, contentDescription = null, tint = colors.icon)
                }
            }
        }
    }
}

/** The empty favorite group: a short note and the button that opens the search. */
@Composable
private fun EmptyGroupState(onExploreClick: () -> Unit, modifier: Modifier = Modifier) {
    // The 24dp padding is applied on top of the caller's modifier, which from groupsContent is
    // fillMaxSize, so the message and button are centered inside the padded area.
    Column(modifier = modifier.padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Center) {
        Text(text = "No favorites in this group yet", color = LocalAppColors.current.text01)
        TextButton(onClick = onExploreClick) { Text(text = "Explore", color = LocalAppColors.current.link) }
    }
}
