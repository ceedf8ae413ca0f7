package app.ui2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import app.coroutines4.FavoriteGroupUiState
import app.coroutines4.FavoriteGroupViewModel
import app.theme.LocalAppColors
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.model.SearchResultItemData
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/** One row of a favorite group: a search result of one of the group's favorites. */
class FavoriteGroupItem(val result: SearchResultItemData, val isFavorite: Boolean = true) {
    val id: String get() = result.entityId ?: result.id ?: ""
}

val FavoriteGroupViewModel.uiState: StateFlow<FavoriteGroupUiState> get() = stateStore

/** Shows the group: the loaded groups are matched against [groupId]. */
fun FavoriteGroupViewModel.loadGroup(groupId: String, groupName: String, activity: FragmentActivity?) {
    this.groupId = groupId
    lastQuery = groupId
    _uiState.update { it.copy(groupName = groupName) }
    refreshDateLabel(activity)
}

fun FavoriteGroupViewModel.refresh(activity: FragmentActivity?) = refreshDateLabel(activity)

fun FavoriteGroupViewModel.onSearchQueryChange(query: String) {
    _uiState.update { it.copy(searchQuery = query) }
    applyFilters()
}

val FavoriteGroupUiState.groupId: String get() = favoriteGroup?.groupId ?: ""

val FavoriteGroupUiState.items: List<FavoriteGroupItem> get() = filteredResults.map { FavoriteGroupItem(it) }

@Composable
@JvmName("actionRowOrAddDates")
fun actionRow(label: String?, onAddDate: () -> Unit, onDone: () -> Unit) =
    actionRow(label ?: "Add dates", onAddDate, onDone)

@Composable
fun FavoriteItemRow(item: FavoriteGroupItem, onClick: () -> Unit, onFavoriteClick: () -> Unit) {
    val colors = LocalAppColors.current
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(text = item.result.name ?: "", color = colors.text)
            item.result.parentName?.let { Text(text = it, color = colors.text01) }
        }
        IconButton(onClick = onFavoriteClick) {
            Icon(
                painterResource(if (item.isFavorite) R.drawable.favorite_filled else R.drawable.favorite),
                contentDescription = stringResource(R.string.favorite),
            )
        }
    }
}
