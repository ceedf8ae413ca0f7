package app.callbacks3

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.groups.GroupHeader
import app.groups.GroupItem
import app.groups.SelectableGroup
import com.seltalor.r1smobile.R

val ATTWhite = Color(0xFFFFFFFF)
val ATTSilverTint = Color(0xFFE3E5E8)
val ATTOrange = Color(0xFFF26B21)
val ATTBlack90 = Color(0xFF1D2329)
val ATTBlack70 = Color(0xFF5A6068)

internal val SelectableGroup.groupName: String get() = title.orEmpty()
internal val SelectableGroup.selected: Boolean get() = isSelected
internal val SelectableGroup.imageUrl: String? get() = (this as? GroupItem)?.imageUrl

/** The bundled icon of a group (the default group's star), or 0 when it has none. */
fun getGroupIconXml(group: SelectableGroup): Int = group.image ?: 0

@Composable
fun transparentButton(text: String, onButtonClicked: () -> Unit) {
    TextButton(onClick = onButtonClicked) { Text(text) }
}

/**
 * The sheet's Save: the name typed into a new list's row ([FavoriteGroupsViewModel.pendingName]) creates that list with
 * the checked lists, else the lists whose membership changed are saved.
 */
@Composable
fun saveButton(viewModel: FavoriteGroupsViewModel) {
    TextButton(onClick = { viewModel.pendingName?.takeIf { it.isNotEmpty() }?.let(viewModel::createGroup) ?: viewModel.saveChanges() }) {
        Text(stringResource(R.string.favorite_list_save))
    }
}

/**
 * The groups list of the favorites sheet: [title] above (its controls in one row), one row per group (its large content, then
 * its two-line content; a tap checks it, a long press unchecks it; a new list's row is drawn by [newGroupContent] with
 * its index), [footer] below. The new-group label [capBankContent] shows while the sheet is not expanded.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ItemsComposable(
    backgroundAlpha: Float,
    items: List<SelectableGroup>,
    isExpanded: MutableState<Boolean>,
    isFocused: MutableState<Boolean>,
    isSelected: MutableState<Boolean>,
    isError: MutableState<Boolean>,
    isDismissed: MutableState<Boolean>,
    onValueChange: (SelectableGroup) -> Unit,
    onLongPress: (SelectableGroup) -> Unit,
    onDismiss: () -> Unit,
    itemTwoLinerContent: @Composable (SelectableGroup) -> Unit,
    itemLargeContent: @Composable (SelectableGroup) -> Unit,
    modifier: Modifier,
    capBankContent: @Composable () -> Unit,
    title: @Composable () -> Unit,
    footer: @Composable () -> Unit,
    newGroupContent: (Any?, Any?, Any?, Any?) -> Unit,
) {
    Column(modifier.background(Color.Black.copy(alpha = backgroundAlpha))) {
        if (!isExpanded.value) {
            capBankContent()
        }
        Row(verticalAlignment = Alignment.CenterVertically) { title() }
        LazyColumn(Modifier.weight(1f, fill = false)) {
            itemsIndexed(items) { index, group ->
                if (group is GroupHeader) newGroupContent(this, index, currentComposer, 0) else Row(
                    Modifier.combinedClickable(onClick = { onValueChange(group) }, onLongClick = { onLongPress(group) }),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    itemLargeContent(group)
                    itemTwoLinerContent(group)
                }
            }
        }
        footer()
    }
}
